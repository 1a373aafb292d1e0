package com.cylara.news.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * Location permission and service checks, and the device's current fix.
 */
interface LocationHelper {

    /** True when location services are on (GPS or network provider) and fine location is granted. */
    fun isLocationServiceEnabled(context: Context): Boolean

    /** True when background location is granted and location services are on. */
    fun canUseLocation(context: Context): Boolean

    fun hasBackgroundLocationPermission(context: Context): Boolean

    fun hasFineLocationPermission(context: Context): Boolean

    /**
     * The newest fix any enabled provider of the location manager holds, or null without fine
     * location permission or without any fix.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(context: Context): Location? {
        if (!hasFineLocationPermission(context)) return null
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        return locationManager.getProviders(true)
            .mapNotNull { provider ->
                try {
                    locationManager.getLastKnownLocation(provider)
                } catch (e: SecurityException) {
                    null
                }
            }
            .maxByOrNull { it.time }
    }

    /**
     * The same as [getCurrentLocation] when a context is given; null without one.
     */
    fun getLastLocation(context: Context?): Location? =
        context?.let { getCurrentLocation(it) }
}
