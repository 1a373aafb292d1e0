package com.cylara.news.network.model

/**
 * One hour of the hourly chart, as display text.
 */
data class HourlyForecast(
    /** The weather condition code of the hour, which the icon URL is built from. */
    val value: String? = null,
    val time: String? = null,
    val temperatureImperial: String? = null,
    val temperatureMetric: String? = null,
    val feelsLikeImperial: String? = null,
    val feelsLikeMetric: String? = null,
    val humidity: String? = null,
    val precipitation: String? = null,
    val windSpeed: String? = null,
    val windDirection: String? = null,
)
