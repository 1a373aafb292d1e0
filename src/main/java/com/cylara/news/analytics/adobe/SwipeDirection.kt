package com.cylara.news.analytics.adobe

/**
 * Moving to a lower page index is a right swipe, to a higher one a left swipe.
 */
enum class SwipeDirection {
    SWIPE_LEFT,
    SWIPE_RIGHT
}
