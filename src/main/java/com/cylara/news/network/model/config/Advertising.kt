package com.cylara.news.network.model.config

/**
 * The timing of video ads, in seconds.
 */
class Advertising(
    val preRollTimer: Double? = null,
    val postRollTimer: Double? = null,
) {
    fun preRollTimer(): Double? = preRollTimer

    fun postRollTimer(): Double? = postRollTimer
}
