package com.cylara.news.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Loads the box ads of a feed screen; what is still loading is cancelled when the screen's view is
 * destroyed. Each pending load is a cancel action.
 */
class GoogleAdDownloader : DefaultLifecycleObserver {

    private val pending = mutableListOf<() -> Unit>()

    fun cancelAll() {
        pending.forEach { it() }
        pending.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) = cancelAll()
}
