package com.cylara.news.analytics.adobe

/**
 * Where a video plays; sent with every video event.
 */
enum class VideoPlayerType {
    ARTICLE_PLAYER,
    FAST_PLAYER,
    FULL_PLAYER,
    LIVE_PLAYER,
    WEATHER_PLAYER
}
