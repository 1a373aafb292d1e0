package com.cylara.news.network.model

/**
 * The "meet the team" item of the weather page: a title and the presenters.
 */
class MeetTheTeam : NewsFeedItem() {
    var title: String? = null
    var authors: List<Author>? = null

    init {
        kind = Kind.MEET_THE_TEAM
    }

    /** The same list as [authors]. */
    val members: List<Author> get() = authors.orEmpty()

    companion object {
        @JvmField
        val CREATOR = JsonCreator(MeetTheTeam::class.java)
    }
}
