/*
 * Defines the fixed list of map style choices, pairing each style key with its title string,
 * preview drawable and analytics action name.
 */
package com.cylara.news.ui.radar

import com.cylara.news.analytics.adobe.WeatherActionName
import com.nbcuni.telemundostations.puertorico.R

/**
 * The list keeps its declared order: Light, then Dark, then Satellite.
 */
val mapStyles = listOf(
    MapStyle(
        mapStyle = "Light",
        title = R.string.map_type_standard,
        image = R.drawable.map_view_light,
        adobeSuffix = WeatherActionName.LIGHT
    ),
    MapStyle(
        mapStyle = "Dark",
        title = R.string.map_type_dark,
        image = R.drawable.map_view_dark,
        adobeSuffix = WeatherActionName.DARK
    ),
    MapStyle(
        mapStyle = "Satellite",
        title = R.string.map_type_satellite,
        image = R.drawable.map_view_satellite,
        adobeSuffix = WeatherActionName.SATELLITE
    )
)
