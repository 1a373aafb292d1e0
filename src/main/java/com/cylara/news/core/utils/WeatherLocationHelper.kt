/*
 * Answers location questions for the app and builds fixed Location records. It checks the runtime
 * permissions and whether a GPS or network provider is on. It creates the placeholder "your
 * location", test and default-location records, and it starts location updates when allowed.
 * canUseLocation and requestLocationUpdates combine the permission checks with
 * isLocationServiceEnabled.
 */
package com.cylara.news.core.utils

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.config.DefaultLocation
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.LocationUpdateUtils
import com.cylara.news.utils.PermissionUtils
import com.nbcuni.telemundostations.puertorico.R
import jakarta.inject.Singleton
import java.util.Objects
import timber.log.Timber

@Singleton
class WeatherLocationHelper : LocationHelper {

    @Suppress("ReturnCount")
    override fun isLocationServiceEnabled(context: Context): Boolean {
        // A missing LocationManager counts as disabled.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        var gpsEnabled = false
        // Any exception from a provider query is logged, and that provider is treated as off.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            Timber.w(e, "GPS provider not permitted")
        }

        var networkEnabled = false
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            Timber.w(e, "Network provider not permitted")
        }
        // Fine-location permission is needed as well as at least one enabled provider.
        return hasFineLocationPermission(context) && (gpsEnabled || networkEnabled)
    }

    override fun createYourLocation(context: Context): Location {
        // The placeholder has id "TwcLocation 1", position 0 and zero coordinates. Its name comes
        // from resources, and requireNonNull throws if that string is null.
        return Location(
            "TwcLocation 1",
            0,
            0.0,
            0.0,
            Objects.requireNonNull<String>(context.getString(R.string.your_location)),
            "",
            "",
            "",
            false,
            false,
            false,
            false,
            false,
            false,
            "saved",
            0L
        )
    }

    /**
     * Both the background-level permission and an enabled, permitted provider are needed.
     */
    override fun canUseLocation(context: Context) =
        hasBackgroundLocationPermission(context) && isLocationServiceEnabled(context)

    override fun createTestLocation(): Location {
        return Location(
            "Test Location 0",
            2,
            -69.13,
            13.61,
            "Antarctica",
            "999999",
            "",
            "AR",
            true,
            true,
            true,
            false,
            true,
            false,
            "saved",
            0L
        )
    }

    override fun hasBackgroundLocationPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtils.hasPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override fun hasFineLocationPermission(context: Context) =
        PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    override fun fromDefaultLocation(location: DefaultLocation?): Location {
        // A null DefaultLocation gives empty name and postal code and 0.0 coordinates under the
        // fixed id "TwcLocation 2" at position 1.
        val name = location?.name ?: ""
        val postalCode = location?.postalCode ?: ""

        return Location(
            "TwcLocation 2",
            1,
            (location?.latitude ?: 0.0),
            (location?.longitude ?: 0.0),
            name,
            postalCode,
            "",
            "",
            false,
            false,
            false,
            true,
            true,
            false,
            "saved",
            0L
        )
    }

    override fun requestLocationUpdates(context: Context, utils: LocationUpdateUtils) {
        if (isLocationServiceEnabled(context) &&
            PermissionUtils.hasPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The client is set up before updates are started.
            utils.setupLocationClient()
            utils.startLocationUpdates()
        }
    }
}
