package com.cylara.news.analytics.adobe

/**
 * The page template a tracked event happens on.
 */
enum class Template {
    ALERT_INBOX,
    GALLERY,
    GENERAL_ARTICLE,
    GENERAL_VIDEO,
    LATEST,
    SCORES,
    SECTION_LANDING,
    TOP_NEWS,
    VIDEOS,
    WEATHER_LANDING
}
