package com.cylara.news.network.model.config

/**
 * The weather alert service's settings for this app.
 */
data class Notifications(
    /** The site code the alert service knows this station by. */
    val siteCode: Int? = null,
)
