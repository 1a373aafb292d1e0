package com.cylara.news.network.model

/**
 * A heading item of a feed or page, shown above the items that follow it.
 */
class Header : NewsFeedItem() {
    var title: String? = null
    var link: String? = null

    init {
        kind = Kind.HEADER
    }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(Header::class.java)
    }
}
