/*
 * Defines a fixed, ordered list of three weather alert options, each pairing an Alert value with a
 * title string, an explanatory string and a matching analytics action name.
 */
package com.cylara.news.ui.locations

import com.cylara.news.analytics.adobe.WeatherActionName
import com.nbcuni.telemundostations.puertorico.R

val alerts = listOf(
    SetAlerts(
        Alert.SEVERE_WEATHER,
        R.string.severe_weather_alerts,
        R.string.severe_weather_alerts_info,
        WeatherActionName.SEVERE_WEATHER_ALERTS
    ),
    SetAlerts(
        Alert.LIGHTNING,
        R.string.lightning,
        R.string.lightning_weather_alerts_info,
        WeatherActionName.LIGHTNING_ALERT
    ),
    SetAlerts(
        Alert.PRECIPITATION,
        R.string.precipitation,
        R.string.precipitation_alerts_info,
        WeatherActionName.PRECIPITATION_ALERT
    )
)
