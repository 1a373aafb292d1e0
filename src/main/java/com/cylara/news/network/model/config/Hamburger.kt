package com.cylara.news.network.model.config

/**
 * One entry of the discover menus: it opens [deepLink] when it has one, else [url]; [items] are its
 * sub-entries.
 */
data class Hamburger(
    val title: String? = null,
    val url: String? = null,
    val deepLink: String? = null,
    val items: ArrayList<Hamburger>? = null,
)
