package com.cylara.news.analytics.adobe

/**
 * The in-app message card a user opened, kept by the dispatcher as its card type.
 */
enum class NotificationCardType {
    BREAKING_CARD,
    EXCLUSIVE_CARD,
    LIVE_BROADCAST_CARD
}
