/*
 * Lists the three tabs of the map settings screen, each pairing an icon drawable, a label string
 * and the analytics action name reported for that tab.
 */
package com.cylara.news.weather.navigation

import com.cylara.news.analytics.adobe.WeatherActionName
import com.nbcuni.telemundostations.puertorico.R

enum class MapSettingsTab(val iconResId: Int, val labelResId: Int , val trackingName: WeatherActionName) {
    Layers(R.drawable.ic_layers, R.string.layers, WeatherActionName.LAYERS),
    Overlays(R.drawable.ic_overlays, R.string.overlays, WeatherActionName.OVERLAYS),
    Settings(R.drawable.ic_tab_map_settings, R.string.settings, WeatherActionName.SETTINGS)
}
