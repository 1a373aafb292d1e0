// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.props

import com.weather.mapsdk.enums.TWCLogLevel

/**
 * What authentication granted: the basemap key, the SUN tiles key, the product set and the
 * weather-data entitlement. Layers may be added when [layerAccess] is "true", which it is unless
 * the weather data entitlement says otherwise.
 */
class MapOptions(
    val mapboxKey: String,
    val sunApiKey: String?,
    val productSet: String?,
    val weatherData: String?
) {
    val layerAccess: String get() = weatherData ?: "true"

    /** Collects the optional parts before the options are built. */
    class Builder {
        var sunApiKey: String? = null
        var productSet: String? = null
        var weatherData: String? = null
    }
}

/** How the app starts the SDK: its [apiKey], [clientId] and [logLevel]. */
class MapSdkOptions(val apiKey: String, val clientId: String, val logLevel: TWCLogLevel = TWCLogLevel.Error)
