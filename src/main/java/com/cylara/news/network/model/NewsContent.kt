package com.cylara.news.network.model

/**
 * One content page (an article, video or gallery page, or the weather gallery).
 */
data class NewsContent(
    val title: String? = null,
    val content: Content? = null,
    val page: ContentPage? = null,
    val meta: Meta? = null,
)

/**
 * The editorial part of a [NewsContent]: where it is placed.
 */
data class Content(
    val place: Place? = null,
)

/**
 * The items of a [NewsContent] page and the place it is about.
 */
data class ContentPage(
    val items: List<NewsFeedItem>? = null,
    val location: Place? = null,
)
