package com.cylara.news.core.extensions

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The activity's view binding, inflated with the activity's layout inflater on first read. It is
 * null once the activity is destroyed. Setting the content view is left to the activity.
 */
class ActivityBindingPropertyDelegate<VB : ViewBinding>(
    private val activity: ComponentActivity,
    private val inflater: (LayoutInflater) -> VB
) : ReadOnlyProperty<Any?, VB?> {

    private var binding: VB? = null

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                binding = null
            }
        })
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): VB? {
        binding?.let { return it }
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) return null
        return inflater(activity.layoutInflater).also { binding = it }
    }
}
