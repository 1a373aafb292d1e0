package com.cylara.news.utils

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

// The weather pages call the screen record (LifecycleAnalytics) by these names.
@Composable
fun LifecycleAnalyticsEvent(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun LifecycleAnalyticsScreen(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun LifecycleAnalyticsStateless(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun TrackLifecycleAnalytics(screenClass: String) = LifecycleAnalytics(screenClass)

@Composable
fun trackScreen(screenClass: String) = LifecycleAnalytics(screenClass)

/** [trackScreen] for a fragment's screen: records [screenClass] each time the fragment resumes and pauses. */
fun Fragment.trackScreen(screenClass: String) = lifecycle.addObserver(LifecycleAnalytics(lifecycle, screenClass))
