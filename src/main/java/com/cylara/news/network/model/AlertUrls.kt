package com.cylara.news.network.model

/**
 * The pages that list the weather alerts and school closings of a location.
 */
data class AlertUrls(
    val weatherAlertsUrl: String? = null,
    val schoolClosingsUrl: String? = null,
)
