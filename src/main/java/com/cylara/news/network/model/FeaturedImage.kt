package com.cylara.news.network.model

/**
 * An image of a post, video, gallery slide or author.
 */
data class FeaturedImage(
    val url: String? = null,
    val caption: String? = null,
    val credit: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
