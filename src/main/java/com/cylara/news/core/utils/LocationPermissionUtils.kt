package com.cylara.news.core.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.cylara.news.utils.PermissionUtils

/**
 * Location permission and location-service checks.
 */
object LocationPermissionUtils {

    /** True when fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The same check as [hasLocationPermission]. */
    @JvmStatic
    fun isGranted(context: Context): Boolean = hasLocationPermission(context)

    /** True when device location is switched on. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
