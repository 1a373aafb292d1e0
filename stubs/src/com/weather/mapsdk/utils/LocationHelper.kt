// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.utils

import com.weather.pangea.geography.MercatorProjection

/** Checks on coordinates before they are shown on the map. */
object LocationHelper {
    /** Real coordinates: latitude within ±90, longitude within ±180. */
    fun isValidLocation(latitude: Double, longitude: Double): Boolean =
        !latitude.isNaN() && !longitude.isNaN() && latitude in -90.0..90.0 && longitude in -180.0..180.0

    /** Valid and inside the latitudes the map can show. */
    fun isSupportedLocation(latitude: Double, longitude: Double): Boolean =
        isValidLocation(latitude, longitude) &&
            latitude in -MercatorProjection.MAX_LATITUDE..MercatorProjection.MAX_LATITUDE
}
