package com.cylara.news.network.model.config

/**
 * A sports team with its own section: the section is the last path segment of [link].
 */
data class Team(
    val id: String? = null,
    val name: String? = null,
    val link: String? = null,
    /** The team colour, "#RRGGBB". */
    val color: String? = null,
    val logo: Logo? = null,
)

/**
 * A logo; its [url] may be a pattern whose "%s" takes the theme ("light" or "dark").
 */
data class Logo(
    val url: String? = null,
)
