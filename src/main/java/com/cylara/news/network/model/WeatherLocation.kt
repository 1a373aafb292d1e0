package com.cylara.news.network.model

/**
 * One result of a location search.
 */
data class WeatherLocation(
    val placeId: String? = null,
    val name: String? = null,
    /** The line shown for the result, e.g. "Springfield, IL, United States". */
    val description: String? = null,
    val postalCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
