package com.cylara.news.network.model

/**
 * A feed section of vertical videos, shown as a carousel that opens the vertical player.
 */
class VerticalVideoSection : NewsFeedItem() {
    var title: String? = null
    var items: List<Video>? = null

    init {
        kind = Kind.VERTICAL_VIDEO
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(VerticalVideoSection::class.java)
    }
}
