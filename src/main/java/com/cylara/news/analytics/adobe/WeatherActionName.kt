/*
 * Gives each weather screen action the lowercase text it is sent as, held in value. For several
 * constants the name does not spell that text, so anything that needs the sent text has to read
 * value rather than name.
 */
package com.cylara.news.analytics.adobe

/**
 * Action names of the weather screens. PAST_X_HRS and FUTURE_X_HRS hold a `%s` for the hours
 * label (for example "past 3hrs").
 */
enum class WeatherActionName(val value: String) {
    EMPTY(""),
    BOTH("both"),
    CLOSE("close"),
    DARK("dark"),
    /**
     * Like PAST_X_HRS, this value still holds its placeholder, so it needs formatting before it
     * can be used as a name.
     */
    FUTURE_X_HRS("future %s"),
    HOURLY("hourly"),
    LAYERS("layers"),
    LIGHT("light"),
    LIGHTNING_ALERT("lightning alert"),
    LOCATIONS("locations"),
    MANAGE_WEATHER_ALERTS("manage weather alerts"),
    MAPS("maps"),
    MAP_SETTINGS("map settings"),
    /**
     * The name is short for the text, so only value gives "meet the team".
     */
    METS("meet the team"),
    OVERLAYS("overlays"),
    PAST_X_HRS("past %s"),
    PAUSE_RADAR("pause radar"),
    PLAY_RADAR("play radar"),
    PRECIPITATION_ALERT("precipitation alert"),
    RADAR("radar"),
    RADAR_AUTO_PLAY_OFF("radar auto play off"),
    RADAR_AUTO_PLAY_ON("radar auto play on"),
    RADAR_COLLAPSE("radar collapse"),
    RADAR_EXPAND("radar expand"),
    REORDER_FEED("reorder feed"),
    SATELLITE("satellite"),
    SETTINGS("settings"),
    SEVERE_WEATHER_ALERTS("severe weather alerts"),
    SMART_RADAR("smart radar"),
    /**
     * These share their names with SwipeDirection's constants but are a separate type, and this
     * one carries the text.
     */
    SWIPE_LEFT("swipe left"),
    SWIPE_RIGHT("swipe right"),
    TEMPERATURE_UNIT("temperature unit"),
    TEN_DAY("ten day"),
    VIDEO("video")
}
