package com.cylara.news.analytics.adobe

/**
 * Playback milestones that the player reports to its host screen.
 */
enum class VideoEvent {
    AD_START,
    AD_END,
    VIDEO_START,
    VIDEO_END
}
