package com.cylara.news.utils

import androidx.compose.runtime.Composable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import timber.log.Timber

/** Records each time the screen [screenClass] is shown and hidden (resume and pause of its host). */
@Composable
fun LifecycleAnalytics(screenClass: String) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { Timber.i("Screen shown: %s", screenClass) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { Timber.i("Screen hidden: %s", screenClass) }
}

/**
 * The same record for a view-based screen that observes its [lifecycle]: the screen is named
 * [screenClass], or by its owner's class.
 */
class LifecycleAnalytics(val lifecycle: Lifecycle, private val screenClass: String? = null) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = Timber.i("Screen shown: %s", screenClass ?: owner.javaClass.simpleName)

    override fun onPause(owner: LifecycleOwner) = Timber.i("Screen hidden: %s", screenClass ?: owner.javaClass.simpleName)
}

// The radar settings pages call the same screen record by these names.
@Composable
fun trackScreenLifecycle(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun logLifecycleAnalytics(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun lifecycleAnalytics(screenClass: String) = LifecycleAnalytics(screenClass)
