package com.cylara.news.network.model.config

/**
 * One of the station's own radars: [siteId] matches the radar service's site, [type] is "mobile"
 * for a truck-mounted radar.
 */
data class Radars(
    val siteId: String? = null,
    val type: String? = null,
    val name: String? = null,
)
