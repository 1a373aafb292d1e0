// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** Weather alert categories, by their "<category>_Alert" [value]. */
enum class TWCMapSDKAlertLayerType(val value: String) {
    AirQuality("AirQuality_Alert"),
    Avalanche("Avalanche_Alert"),
    Coastal("Coastal_Alert"),
    Miscellaneous("Miscellaneous_Alert"),
    RainFlood("RainFlood_Alert"),
    Temperature("Temperature_Alert"),
    Thunderstorm("Thunderstorm_Alert"),
    Tropical("Tropical_Alert"),
    Visibility("Visibility_Alert"),
    Wind("Wind_Alert"),
    WinterPrecipitation("WinterPrecipitation_Alert"),
    Unknown("Unknown_Alert");

    companion object {
        /** The type whose value is [value] (case-insensitive), or [Unknown]. */
        fun fromString(value: String?): TWCMapSDKAlertLayerType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: Unknown
    }
}
