package com.cylara.news.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.cylara.news.network.model.config.DefaultLocation
import com.cylara.news.model.room.Location as LocationRow

/**
 * Location permission and service checks, the device's current fix, the fixed location rows the
 * weather screens start with, and the start of background location updates.
 */
interface LocationHelper {

    /** True when location services are on (GPS or network provider) and fine location is granted. */
    fun isLocationServiceEnabled(context: Context): Boolean

    /** True when background location is granted and location services are on. */
    fun canUseLocation(context: Context): Boolean

    fun hasBackgroundLocationPermission(context: Context): Boolean

    fun hasFineLocationPermission(context: Context): Boolean

    /** The device ("your location") row, before any fix has been stored on it. */
    fun createYourLocation(context: Context): LocationRow

    /** A fixed location row for test builds. */
    fun createTestLocation(): LocationRow

    /** The market's default location (from config) as a location row. */
    fun fromDefaultLocation(location: DefaultLocation?): LocationRow

    /** Asks [utils] for background location updates when location can be used now. */
    fun requestLocationUpdates(context: Context, utils: LocationUpdateUtils)

    /** Starts background location updates at app start; see [requestLocationUpdates]. */
    fun startLocationUpdates(context: Context, utils: LocationUpdateUtils) =
        requestLocationUpdates(context, utils)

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
