package com.cylara.news.network.model.config

/**
 * The location the weather screens show before the user picks one.
 */
class DefaultLocation(
    val name: String? = null,
    val postalCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    /** The weather service's code of the location. */
    val locationCode: String? = null,
) {
    fun locationCode(): String? = locationCode
}
