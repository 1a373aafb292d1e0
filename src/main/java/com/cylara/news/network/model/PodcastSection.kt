package com.cylara.news.network.model

/**
 * A feed section of podcast episodes, shown as a carousel.
 */
class PodcastSection : NewsFeedItem() {
    var title: String? = null
    var items: List<Post>? = null

    init {
        kind = Kind.PODCAST
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(PodcastSection::class.java)
    }
}
