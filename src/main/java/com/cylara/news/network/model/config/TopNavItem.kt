package com.cylara.news.network.model.config

import com.cylara.news.network.model.JsonCreator
import com.cylara.news.network.model.JsonParcelable

/**
 * One top tab of a bottom-bar tab. [url] is its deep link (with a "filter" query naming the tab);
 * [endpoint] is the feed it shows.
 */
class TopNavItem(
    val title: String? = null,
    val url: String? = null,
    val endpoint: String? = null,
) : JsonParcelable() {

    /** The address of the tab's feed, or null when it has none. */
    fun endpoint(): String? = endpoint?.takeIf { it.isNotBlank() }

    companion object {
        @JvmField
        val CREATOR = JsonCreator(TopNavItem::class.java)
    }
}
