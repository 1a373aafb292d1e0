// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk

/** SDK-wide switches set when the app starts the map SDK. */
object TWCMapSDKInitializer {
    /** Whether local ("smart") radar sites may be used; on unless the app turns it off. */
    @JvmStatic
    var isLocalRadarEnabled: Boolean = true

    /** Where the TWC map services (tile server) are; the app points it at its own server. */
    @JvmStatic
    var serverUrl: String = "https://api.weather.com"
}
