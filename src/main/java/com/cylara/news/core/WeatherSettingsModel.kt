package com.cylara.news.core

/**
 * One module of the weather screen in the stored layout list (saved as JSON with Gson): the
 * module's id and its place in the order.
 */
data class WeatherSettingsModel(
    val id: String = "",
    val position: Int = 0
)
