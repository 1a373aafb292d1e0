package com.cylara.news.network.model

/**
 * What a news feed item is. The feed's "kind" field names one of these, and it decides which model
 * class the item is read into (see [NewsFeedItem]).
 */
enum class Kind {
    POST,
    LINKOUT,
    CONTEST,
    VIDEO,
    GALLERY,
    BREAKING,
    BROADCAST,
    HEADER,
    TEXT,
    MEET_THE_TEAM,
    PODCAST,
    VERTICAL_VIDEO,
    FAST_AVAILABLE_ON,
}
