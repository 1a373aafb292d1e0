package com.cylara.news.network.model

/**
 * The weather stations near a location.
 */
data class Stations(
    val stations: List<Station>? = null,
)

/**
 * One weather station.
 */
data class Station(
    val id: String? = null,
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
