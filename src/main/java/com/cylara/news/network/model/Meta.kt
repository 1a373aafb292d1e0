package com.cylara.news.network.model

/**
 * What a feed or page says about itself, for analytics and ad targeting.
 */
data class Meta(
    val title: String? = null,
    val name: String? = null,
    val url: String? = null,
    val path: String? = null,
    val section: String? = null,
    val subSection: String? = null,
    val contentType: String? = null,
    val template: String? = null,
    val adUnit: String? = null,
    val keywords: List<String>? = null,
)
