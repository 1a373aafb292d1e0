package com.cylara.news.network.model

/**
 * A writer or presenter, as listed by a byline or a [MeetTheTeam] card.
 */
data class Author(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    /** The author's page. */
    val link: String? = null,
    val image: FeaturedImage? = null,
    val attributes: AuthorAttributes? = null,
) {
    /** The page to open for this author, or null when there is none. */
    fun authorUrl(): String? = link?.takeIf { it.isNotBlank() }
}

/**
 * Where an author's page opens: inside the app's browser or in a Custom Tab.
 */
data class AuthorAttributes(
    val opensInApp: Boolean = false,
    val opensInCustomTab: Boolean = false,
)
