package com.cylara.news.ui.locations

import androidx.annotation.StringRes
import com.cylara.news.analytics.adobe.WeatherActionName

/** The weather alert kinds a location can have. */
enum class Alert {
    SEVERE_WEATHER,
    LIGHTNING,
    PRECIPITATION,
}

/** One alert switch: its kind, title and info strings (or texts), analytics name and state. */
data class SetAlerts(
    val alert: Alert,
    @StringRes val firstRes: Int,
    @StringRes val secondRes: Int,
    val actionName: WeatherActionName,
    val enabled: Boolean = false,
    val firstText: String? = null,
    val secondText: String? = null,
)
