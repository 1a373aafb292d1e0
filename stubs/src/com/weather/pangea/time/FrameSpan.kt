// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.pangea.time

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * A run of [a] animation frames spread evenly over [span], the first at [start] when known. An
 * animator's storyboard is a list of these.
 */
class FrameSpan(val a: Int, val span: TimeSpan, val start: Instant? = null) {
    /** The time of frame [index] (0-based) of this run, or null without a start. */
    fun timeOf(index: Int): Instant? {
        val first = start ?: return null
        if (a <= 1) return first
        val step = span.totalMilliseconds / (a - 1)
        return Instant.fromEpochMilliseconds(first.toEpochMilliseconds() + step * index.coerceIn(0, a - 1))
    }
}
