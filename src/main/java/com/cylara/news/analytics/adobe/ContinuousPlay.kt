package com.cylara.news.analytics.adobe

/**
 * How a video came to play: started by the user, followed on by itself, or picked from a carousel.
 */
enum class ContinuousPlay {
    FIRST_PLAY,
    CONTINUOUS_PLAY,
    CAROUSEL_CLICK
}
