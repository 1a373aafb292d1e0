package com.cylara.news.network.model

/**
 * The forecast of one location: current conditions, hours, days and the alert counts.
 */
class WeatherForecast(
    val currentObservation: Observation? = null,
    val hourlyObservations: List<Observation>? = null,
    val dailyObservations: List<Observation>? = null,
    val hourlyForecasts: List<HourlyForecast>? = null,
    val alerts: AlertCounts? = null,
    val alertUrls: AlertUrls? = null,
    val meta: Meta? = null,
) {
    fun currentObservation(): Observation? = currentObservation

    fun hourlyObservations(): List<Observation>? = hourlyObservations
}

/**
 * How many weather alerts and school closings are in force for the location.
 */
data class AlertCounts(
    val weatherAlerts: AlertCount? = null,
    val schoolClosings: AlertCount? = null,
)

/**
 * The number of alerts of one kind.
 */
data class AlertCount(
    val count: Int = 0,
)
