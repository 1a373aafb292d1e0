package com.cylara.news.network.model.config

/**
 * The legal and help pages linked from the settings screen.
 */
data class Urls(
    val termsOfService: String? = null,
    val privacyPolicy: String? = null,
    val caNotice: String? = null,
    val adSolutions: String? = null,
    val closedCaptioningFaq: String? = null,
    val generalFeedback: String? = null,
)
