// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** Units of values shown on the map, stored as [value]. */
enum class TWCMapSDKUnits(val value: Int) {
    Metric(0), Imperial(1);

    companion object {
        /** The units stored as [value]; anything unknown is [Imperial]. */
        fun fromValue(value: Int): TWCMapSDKUnits = entries.firstOrNull { it.value == value } ?: Imperial
    }
}
