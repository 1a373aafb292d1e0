package com.cylara.news.network.model

/**
 * One tab of a team section's navigation: its logo, colour and link.
 */
data class TeamNavigation(
    val title: String? = null,
    val image: String? = null,
    val color: String? = null,
    val link: String? = null,
)
