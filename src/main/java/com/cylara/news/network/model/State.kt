package com.cylara.news.network.model

/**
 * The display state of a post: a breaking post gets the breaking eyebrow; the two video states
 * mark videos listed under "up next" and "recommended".
 */
enum class State {
    BREAKING,
    BREAKING_WITH_EYEBROW,
    UP_NEXT_VIDEO,
    RECOMMENDED_VIDEO,
}
