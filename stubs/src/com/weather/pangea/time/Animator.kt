// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
@file:OptIn(ExperimentalTime::class)

package com.weather.pangea.time

import android.os.Handler
import android.os.Looper
import com.weather.pangea.core.Event
import com.weather.pangea.core.Round
import com.weather.pangea.core.ValueProperty
import kotlin.math.abs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** The frames an animator plays: [a] the runs of frames, [b] the number of frames in all. */
class Storyboard(val a: List<FrameSpan>) {
    fun b(): Int = a.sumOf { it.a }

    /** The time of the frame at 1-based [index], or null when the runs carry no times. */
    fun timeOf(index: Int): Instant? {
        var remaining = index - 1
        for (span in a) {
            if (remaining < span.a) return span.timeOf(remaining)
            remaining -= span.a
        }
        return a.lastOrNull()?.let { it.timeOf(it.a - 1) }
    }
}

/** The animator's position. [b] is the current 1-based frame, `b(i)` moves there; [a] is the frame count. */
class PlayHead internal constructor(private val animator: Animator) {
    /** Fires with true when playback starts and false when it stops. */
    val c: Event<Boolean> = Event()

    /** Fires with the new frame index when the position changes. */
    val d: Event<Int> = Event()

    var b: Int = 0
        private set

    fun b(index: Int) {
        val clamped = index.coerceIn(0, a())
        if (clamped == b) return
        b = clamped
        d.trigger(clamped)
        animator.onPositionChanged()
    }

    fun a(): Int = animator.e.b()
}

/** Fired when the animator's time moves: [a] is the new time. */
class TimeChangedEvent(val a: Instant)

/**
 * Steps through the frames of its storyboard [e], dwelling [frameDwell] on each frame (after a
 * [stepDuration] cross-fade). [g] is the play head. Playback runs on the main looper.
 */
class Animator {
    var e: Storyboard = Storyboard(emptyList())
        private set

    val g: PlayHead = PlayHead(this)

    /** Backing stores of [stepDuration] (`J[0]`) and [frameDwell] (`J[1]`). */
    val i: ReadWriteProperty<Any?, TimeSpan> = ValueProperty(TimeSpan.ofMillis(150L))
    val l: ReadWriteProperty<Any?, TimeSpan> = ValueProperty(TimeSpan.ofMillis(500L))

    var stepDuration: TimeSpan by i
    var frameDwell: TimeSpan by l

    /** Fires with the new time whenever the current frame changes. */
    val B: Event<TimeChangedEvent> = Event()

    /** Fires when playback starts. */
    val k: Event<Unit> = Event()

    /** Fires when playback stops. */
    val v: Event<Unit> = Event()

    /** Fires with the new frame count when the storyboard changes. */
    val w: Event<Int> = Event()

    private var playing = false
    private var buffering = false
    private val handler: Handler? = Looper.getMainLooper()?.let { Handler(it) }
    private val advance = object : Runnable {
        override fun run() {
            if (!playing || buffering) return
            val total = e.b()
            if (total > 0) g.b(if (g.b >= total) 1 else g.b + 1)
            schedule()
        }
    }

    /**
     * Replaces the storyboard. The play head keeps its index when it still fits; otherwise it goes
     * to the last frame of the first run (the newest observation when the first run is observed).
     */
    fun setStoryboard(spans: List<FrameSpan>) {
        e = Storyboard(spans)
        w.trigger(e.b())
        if (g.b == 0 || g.b > e.b()) g.b(spans.firstOrNull()?.a ?: 0)
    }

    /** Whether playback is running. */
    fun W(): Boolean = playing

    /** Starts playback from the current frame, or resumes it after [X]. */
    fun a0() {
        buffering = false
        if (!playing) {
            playing = true
            g.c.trigger(true)
            k.trigger(Unit)
        }
        schedule()
    }

    /** Stops playback. */
    fun c0() {
        if (!playing) return
        playing = false
        handler?.removeCallbacks(advance)
        g.c.trigger(false)
        v.trigger(Unit)
    }

    /** Holds playback on the current frame until [a0] is called, as while frames are loading. */
    fun X() {
        buffering = true
        handler?.removeCallbacks(advance)
    }

    /** The time between two frames of the current run, or null without a storyboard. */
    fun G(): TimeSpan? {
        val index = g.b
        val here = e.timeOf(index) ?: return null
        val next = e.timeOf(if (index < e.b()) index + 1 else index - 1) ?: return null
        return TimeSpan.ofMillis(abs(next.toEpochMilliseconds() - here.toEpochMilliseconds()))
    }

    /** The time of the current frame; now when the storyboard has no times. */
    fun L(): Instant = e.timeOf(g.b) ?: Clock.System.now()

    /** The 1-based index of the frame at [time], rounded by [round]; 0 without frames. */
    fun n(time: Instant, round: Round): Int {
        val total = e.b()
        if (total == 0) return 0
        val target = time.toEpochMilliseconds()
        var best = 1
        var bestDistance = Long.MAX_VALUE
        for (index in 1..total) {
            val at = e.timeOf(index)?.toEpochMilliseconds() ?: continue
            val ok = when (round) {
                Round.DOWN -> at <= target
                Round.UP -> at >= target
                Round.NEAREST -> true
            }
            val distance = abs(at - target)
            if (ok && distance < bestDistance) {
                best = index
                bestDistance = distance
            }
        }
        return best
    }

    internal fun onPositionChanged() {
        B.trigger(TimeChangedEvent(L()))
    }

    private fun schedule() {
        handler?.removeCallbacks(advance)
        val delay = (stepDuration + frameDwell).totalMilliseconds.coerceAtLeast(16L)
        handler?.postDelayed(advance, delay)
    }

    companion object {
        /** The delegated properties: 0 is [stepDuration], 1 is [frameDwell]. */
        val J: Array<KProperty<*>> = arrayOf(Animator::stepDuration, Animator::frameDwell)
    }
}
