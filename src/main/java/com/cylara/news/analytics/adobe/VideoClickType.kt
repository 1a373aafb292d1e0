package com.cylara.news.analytics.adobe

/**
 * Player controls and player states reported as video clicks.
 */
enum class VideoClickType {
    COLLAPSE_SCREEN,
    COMPLETE,
    FULL_SCREEN,
    MUTE,
    PICTURE_IN_PICTURE
}
