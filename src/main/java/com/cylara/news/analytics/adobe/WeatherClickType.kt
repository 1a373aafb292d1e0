package com.cylara.news.analytics.adobe

/**
 * Clicks on the forecast's "more conditions" toggle; sent by name.
 */
enum class WeatherClickType {
    MORE_CONDITIONS,
    SEE_LESS
}
