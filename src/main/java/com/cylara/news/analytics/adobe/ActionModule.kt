package com.cylara.news.analytics.adobe

/**
 * The screen module an action event comes from; its name is sent as the event's "module".
 */
enum class ActionModule {
    CONTENT_CLICK,
    HOURLY_FORECAST_SWIPE,
    ITEM_SAVE_LOGIN_BAR,
    LOCATION_DROP_DOWN,
    PAGE_SWIPE,
    RADAR_BUBBLE,
    RADAR_CLICK,
    RADAR_SETTINGS,
    RADAR_SETTINGS_TAB,
    SETTINGS,
    TOP_NAVIGATION,
    WEATHER_CLICK,
    WEATHER_CURRENT_LOCATION,
    WEATHER_MARKET_LOCATION,
    WEATHER_USER_ADDED_LOCATION
}
