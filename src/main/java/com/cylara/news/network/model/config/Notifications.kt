package com.cylara.news.network.model.config

/**
 * The weather alert service's settings for this app.
 */
data class Notifications(
    /** The site code the alert service knows this station by. */
    val siteCode: Int? = null,
    /** The app's key at the alert service. */
    val appKey: String? = null,
    val endpoints: NotificationEndpoints? = null,
)

/** The alert service's addresses; subscriptionUrl is a format of (appKey, device id, version). */
data class NotificationEndpoints(val subscriptionUrl: String? = null)
