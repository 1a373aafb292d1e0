// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.mapsdk.container

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** The frame times of a layer's loop: [b] the observed ones, [a] the forecast ones, oldest first. */
class AnimatorData(val b: List<Instant>, val a: List<Instant>)
