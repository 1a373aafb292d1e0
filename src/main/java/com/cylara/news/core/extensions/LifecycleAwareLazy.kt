package com.cylara.news.core.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A lazy value tied to a lifecycle: created on first read, and dropped when that lifecycle is
 * destroyed, so the next read creates a new one. For a fragment with a view, the value follows the
 * view's lifecycle (it holds view-bound objects such as adapters); otherwise the owner's own.
 */
class LifecycleAwareLazy<T>(
    private val owner: LifecycleOwner,
    private val initializer: () -> T
) : Lazy<T> {

    private var cached: Any? = Unset

    override val value: T
        get() {
            if (cached === Unset) {
                val lifecycle = currentLifecycle()
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return initializer()
                cached = initializer()
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            owner.lifecycle.removeObserver(this)
                            cached = Unset
                        }
                    })
                }
            }
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }

    override fun isInitialized(): Boolean = cached !== Unset

    private fun currentLifecycle(): Lifecycle {
        if (owner is Fragment && owner.view != null) {
            return owner.viewLifecycleOwner.lifecycle
        }
        return owner.lifecycle
    }

    private object Unset
}

/**
 * A value for the fragment's current view, created on first read and dropped with the view.
 */
fun <T> Fragment.viewLifecycleLazy(initializer: () -> T): Lazy<T> =
    LifecycleAwareLazy(this, initializer)
