package com.cylara.news.ui.weather.alerts

/** The forecast's alert counter: counts of weather alerts and school closings, and the page of each. */
data class WeatherAlertsUIModel(
    val alertCount: Int,
    val closingCount: Int,
    val alertDescription: String,
    val closingDescription: String,
)
