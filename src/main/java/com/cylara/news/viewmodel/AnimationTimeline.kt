@file:OptIn(ExperimentalTime::class)

package com.cylara.news.viewmodel

import com.cylara.news.PreferenceStorage
import com.cylara.news.ui.radar.TimeFrame
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/** The scrubber's current time, in epoch milliseconds. */
data class AnimationState(val time: Number)

/**
 * The frames of the radar layer on the map, as the SDK reported them: [observedFrames] up to now,
 * [forecastFrames] after it (epoch milliseconds, oldest first).
 */
class AnimationTimeline(
    val mode: TWCMapSDKAnimationMode,
    observed: List<Instant>,
    forecast: List<Instant>
) {
    val observedFrames: List<Long> = observed.map { it.toEpochMilliseconds() }
    val forecastFrames: List<Long> = forecast.map { it.toEpochMilliseconds() }

    /** Every frame time, the scrubber's tick marks. */
    val ticks: List<Long> get() = observedFrames + forecastFrames

    /** Hours the past loop spans, for analytics. */
    val pastTrackingValue: Int? get() = hours(observedFrames)

    /** Hours the future loop spans, for analytics. */
    val futureTrackingValue: Int? get() = hours(forecastFrames)

    /** The frame of "now": the last observed frame (PAST, BOTH) or the first forecast one (FUTURE). */
    fun getNowFrame(timeFrame: TimeFrame): Int = when (timeFrame) {
        TimeFrame.PAST -> (observedFrames.size - 1).coerceAtLeast(0)
        TimeFrame.FUTURE -> observedFrames.size
        TimeFrame.BOTH -> observedFrames.size
    }

    /** [requested] when the frames allow it, else the only side there is (BOTH when both are). */
    fun resolveTimeFrame(requested: TimeFrame?): TimeFrame = when {
        observedFrames.isEmpty() && forecastFrames.isNotEmpty() -> TimeFrame.FUTURE
        forecastFrames.isEmpty() && observedFrames.isNotEmpty() -> TimeFrame.PAST
        else -> requested ?: TimeFrame.BOTH
    }

    /** The labels under the scrubber: its start and end times, with [nowLabel] where now is an end. */
    fun buildLabels(timeFrame: TimeFrame, nowLabel: String): List<String> {
        val format = SimpleDateFormat("h:mm a", Locale.getDefault())
        fun label(time: Long?) = time?.let { format.format(Date(it)) }
        return when (timeFrame) {
            TimeFrame.PAST -> listOfNotNull(label(observedFrames.firstOrNull()), nowLabel)
            TimeFrame.FUTURE -> listOfNotNull(nowLabel, label(forecastFrames.lastOrNull()))
            TimeFrame.BOTH -> listOfNotNull(
                label(observedFrames.firstOrNull()) ?: nowLabel,
                nowLabel,
                label(forecastFrames.lastOrNull()) ?: nowLabel
            )
        }
    }

    private fun hours(frames: List<Long>): Int? =
        if (frames.isEmpty()) null else (MapViewModel.getTimeSpanMinutes(frames) / 60f).roundToInt()
}

/** The scrubber's time frame; none is stored in this version, so it starts on both sides. */
internal fun PreferenceStorage.getStoredTimeFrame(): TimeFrame = TimeFrame.BOTH
