package com.cylara.news.weather.navigation

/** The weather screen's top tabs; [value] is the `filter` parameter of the tab's link. */
enum class WeatherTab(val value: String) {
    FORECAST("forecast"),
    RADAR("radar"),
}

/** Destinations of the weather tab's own navigation; [route] is the NavController route. */
sealed class WeatherNavRoute(val route: String) {
    /** The NWS alert of [pointId]. */
    class NwsDetail(val pointId: String) : WeatherNavRoute("nws_detail/$pointId")

    /** The radar's tapped alerts, opened at [index]. */
    class OverlayAlert(val index: Int) : WeatherNavRoute("overlay_alert")

    /** The ten-day details, opened at the selected day. */
    object TenDayDetails : WeatherNavRoute("10_Day_Details")

    /** The weather settings (locations first). */
    object Settings : WeatherNavRoute("settings")
}

/** The pages of the weather settings, named by the settings menu and the dialog's initial tab. */
enum class WeatherSettingsDetail {
    Locations,
    WeatherOnboarding,
    Units,
    Alerts,
    Reorder,
}
