package com.cylara.news.network.model.config

import com.cylara.news.network.model.JsonCreator
import com.cylara.news.network.model.JsonParcelable

/**
 * One tab of the bottom bar. [url] is the tab's deep link ("<scheme>://tab/news"), which picks the
 * screen; [topNavItems] are the tab's own top tabs.
 */
class TabBarItem(
    val title: String? = null,
    val url: String? = null,
    val icon: String? = null,
    val topNavItems: ArrayList<TopNavItem>? = null,
) : JsonParcelable() {

    /** The tab's deep link, or null when it has none. */
    fun deeplink(): String? = url?.takeIf { it.isNotBlank() }

    /** The tab's top tabs, empty when it has none. */
    fun getTabs(): ArrayList<TopNavItem> = topNavItems ?: ArrayList()

    companion object {
        @JvmField
        val CREATOR = JsonCreator(TabBarItem::class.java)
    }
}
