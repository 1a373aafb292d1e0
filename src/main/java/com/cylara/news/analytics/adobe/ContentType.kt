package com.cylara.news.analytics.adobe

/**
 * The kind of content a tracked page or click belongs to.
 */
enum class ContentType {
    ARTICLE,
    ARTICLE_LEAD_VIDEO,
    FAST,
    HOME,
    SECTION,
    SETTINGS,
    VIDEO,
    WEATHER
}
