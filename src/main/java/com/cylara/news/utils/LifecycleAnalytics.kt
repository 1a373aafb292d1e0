package com.cylara.news.utils

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import timber.log.Timber

/** Records each time the screen [screenClass] is shown and hidden (resume and pause of its host). */
@Composable
fun LifecycleAnalytics(screenClass: String) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { Timber.i("Screen shown: %s", screenClass) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { Timber.i("Screen hidden: %s", screenClass) }
}

// The radar settings pages call the same screen record by these names.
@Composable
fun trackScreenLifecycle(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun logLifecycleAnalytics(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun lifecycleAnalytics(screenClass: String) = LifecycleAnalytics(screenClass)
