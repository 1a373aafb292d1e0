/*
 * Lists the weather screen's modules. Each one ties a stored module name to a display string, an
 * analytics action, a layout preview drawable and whether it can be reordered. fromModuleNames
 * turns a saved list of names back into modules.
 */
package com.cylara.news.ui.forecast

import com.cylara.news.analytics.adobe.WeatherActionName
import com.nbcuni.telemundostations.puertorico.R

enum class WeatherModule(
    val moduleName: String,
    val displayName: Int,
    val trackingName: WeatherActionName,
    val layoutImage: Int,
    val isReorderable: Boolean = true
    ) {
    /**
     * This is the only entry that passes isReorderable = false, so it is the only module that
     * cannot be moved.
     */
    CURRENT_CONDITIONS("", R.string.current_condition_title, WeatherActionName.EMPTY, R.drawable.ic_current_condition_layout, false),
    HOURLY_FORECAST("hourlyForecast", R.string.hourly, WeatherActionName.HOURLY, R.drawable.ic_hourly_layout),
    VIDEO_FORECAST("videoForecast", R.string.video_forecast, WeatherActionName.VIDEO, R.drawable.ic_video_forecast_layout),
    INTERACTIVE_RADAR("interactiveRadar", R.string.layer_radar, WeatherActionName.RADAR, R.drawable.ic_radar_layout),
    TEN_DAY_FORECAST("tenDayForecast", R.string.ten_day_forecast_lbl, WeatherActionName.TEN_DAY, R.drawable.ic_tenday_layout),
    GALLERY("weatherMaps", R.string.weather_map_title, WeatherActionName.MAPS, R.drawable.ic_map_gallery_layout),
    MEET_THE_TEAM("meetTheTeam", R.string.meet_the_team_title, WeatherActionName.METS, R.drawable.ic_meet_the_team_layout);

    /** The module's name in the reorder list (the same as [displayName]). */
    val label: Int get() = displayName

    companion object {
        /**
         * The output keeps the input order. Unknown names are dropped and repeated names give
         * repeated entries. For example, ["videoForecast", "unknown", "videoForecast"] gives
         * [VIDEO_FORECAST, VIDEO_FORECAST].
         */
        fun fromModuleNames(moduleNames: List<String>?): List<WeatherModule> {
            // Return empty list if moduleNames is null
            if (moduleNames == null) return emptyList()

            return moduleNames.mapNotNull { moduleName ->
                entries.find { moduleName == it.moduleName } }
        }
    }
}
