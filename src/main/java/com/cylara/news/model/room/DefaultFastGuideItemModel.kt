package com.cylara.news.model.room

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A guide programme with fixed start and end times in epoch milliseconds. The durations are
 * measured against the current time on each call.
 */
open class DefaultFastGuideItemModel(
    override val title: String,
    val startTime: Long,
    val endTime: Long
) : FastGuideItemModel {

    override fun getRemainingDuration(): Int =
        (endTime - System.currentTimeMillis()).coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

    override fun getElapsedFraction(): Float {
        val length = endTime - startTime
        if (length <= 0L) return 1f
        return ((System.currentTimeMillis() - startTime).toFloat() / length).coerceIn(0f, 1f)
    }

    override fun getTimeLabel(): String =
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(startTime))
}
