// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.pangea.transition

import com.weather.pangea.core.Event
import com.weather.pangea.time.TimeSpan
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * One step of a transition: it lasts [duration] and ends at [value]; a step without a value turns
 * a full circle (ends 360 above where it starts), as for a rotating sweep.
 */
class KeyFrame(duration: TimeSpan, value: Double? = null)

/** The events of a transition: [f] fires when it starts, [g] when it stops. */
class TransitionEvents internal constructor() {
    val f: Event<Unit> = Event()
    val g: Event<Unit> = Event()
}

/**
 * Moves a value from initial through keyFrames, handing each new value to onUpdate. State:
 * [m] running, [l] disposed, [k] repeats when the last frame ends, [e] start time, [f] time run so
 * far. [j] starts, `k()` stops. Running transitions are registered with the frame clock
 * ([Companion.a]), which the renderer's frame loop drives; the stand-in has no renderer, so no
 * value moves.
 */
class Transition<T>(
    initial: T,
    keyFrames: List<KeyFrame>,
    onUpdate: (T) -> Unit
) {
    var m: Boolean = false
    var l: Boolean = false
        private set
    var k: Boolean = false
    var e: Instant? = null
    var f: TimeSpan = TimeSpan()
    val i: TransitionEvents = TransitionEvents()

    /** Starts from the beginning unless disposed or already running. */
    fun j() {
        if (l || m) return
        m = true
        e = kotlin.time.Clock.System.now()
        f = TimeSpan()
        a(this)
        i.f.trigger(Unit)
    }

    /** Stops where it is. */
    fun k() {
        if (!m) return
        m = false
        running.remove(this)
        i.g.trigger(Unit)
    }

    fun dispose() {
        k()
        l = true
    }

    companion object {
        private val running = CopyOnWriteArrayList<Transition<*>>()

        /** Registers a started transition with the frame clock. */
        fun a(transition: Transition<*>) {
            if (!running.contains(transition)) running.add(transition)
        }
    }
}
