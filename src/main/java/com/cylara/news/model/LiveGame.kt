package com.cylara.news.model

/** One live game of the live-events row: its teams' line and the page that follows it. */
data class LiveGame(
    val title: String? = null,
    val link: String? = null,
)
