package com.cylara.news.core.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of the fragment's current view, bound on first read after onCreateView. When the
 * view is destroyed, [onDestroy] gets the old binding (to detach adapters and the like) and the
 * next view gets a new one. Reading it while the fragment has no view throws
 * IllegalStateException.
 */
class FragmentViewBindingPropertyDelegate<VB : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> VB,
    private val onDestroy: ((VB) -> Unit)? = null
) : ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        binding?.let { return it }
        val view = fragment.requireView()
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        val newBinding = bind(view)
        if (viewLifecycle.currentState == Lifecycle.State.DESTROYED) return newBinding
        binding = newBinding
        viewLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                val oldBinding = binding
                binding = null
                oldBinding?.let { this@FragmentViewBindingPropertyDelegate.onDestroy?.invoke(it) }
            }
        })
        return newBinding
    }
}
