package com.cylara.news.network.model

/**
 * A feed section of podcast episodes, shown as a carousel.
 */
class PodcastSection : NewsFeedItem() {
    var title: String? = null
    /** The episodes, posts or videos, each read by its own kind. */
    var items: List<NewsFeedItem>? = null

    init {
        kind = Kind.PODCAST
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(PodcastSection::class.java)
    }
}
