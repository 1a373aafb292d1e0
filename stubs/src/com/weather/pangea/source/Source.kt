// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.pangea.source

import com.weather.pangea.core.Event
import com.weather.pangea.core.EventSource
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * A data source with id [b]. [c] fires when its data changes, [s] gives the event that fires with
 * the times it has data for. [w] activates it once it is in a viewport, [deactivate] releases it.
 * The stand-in loads nothing itself: whoever has data hands it over with [publishTimes].
 */
abstract class Source(id: String) {
    val b: String = id

    val c: Event<Unit> = Event()

    private val times: Event<List<Instant>> = Event()

    var availableTimes: List<Instant> = emptyList()
        private set

    var isActive: Boolean = false
        private set

    fun s(): EventSource<List<Instant>> = times

    fun w() {
        isActive = true
    }

    fun deactivate() {
        isActive = false
    }

    /** Records the times the source has data for and tells the listeners. */
    fun publishTimes(newTimes: List<Instant>) {
        availableTimes = newTimes.sorted()
        times.trigger(availableTimes)
        c.trigger(Unit)
    }
}
