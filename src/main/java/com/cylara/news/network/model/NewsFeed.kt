package com.cylara.news.network.model

/**
 * A news feed response: the page's items and what the page says about itself.
 */
data class NewsFeed(
    val data: NewsFeedData? = null,
    val meta: Meta? = null,
)

/**
 * The items of a [NewsFeed], in display order. Callers take items out of it (the current video,
 * the header) before the rest is listed.
 */
data class NewsFeedData(
    val items: MutableList<NewsFeedItem>? = null,
    /** The address of the next page, or null on the last one. */
    val next: String? = null,
)
