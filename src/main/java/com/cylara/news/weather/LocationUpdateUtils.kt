package com.cylara.news.weather

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.CancellationTokenSource
import com.cylara.news.data.room.dao.LocationDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Helper utils for location services.
 */
class LocationUpdateUtils(context: Context) {

    // Update interval with milliseconds
    private val updateInterval = 900000L

    // Fastest interval with milliseconds
    private val fastestInterval = 1000L

    // Location request property using LazyThreadsafe mode --
    private val locationRequest: LocationRequest by lazy {

        // The same request drives the settings check and requestLocationUpdates, so the check
        // validates exactly what is later asked for. Updates come at most every 900000 ms (15 min)
        // unless faster ones are already available (down to 1000 ms), and only after at least 1000
        // m of movement.
        LocationRequest.create()

            // Set Interval of Location Request
            .setInterval(updateInterval)

            // Set Fastest interval at which your application can handle location updates.
            .setFastestInterval(fastestInterval)

            // Sets the minimum displacement between location updates in meters.
            .setSmallestDisplacement(1000f)

            // Set priority to highest possible accuracy
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    // Pending intent when location is received. This is used to identify location updates that
    // the app should process
    private val locationPendingIntent: PendingIntent by lazy {

        // The receiver drops broadcasts whose action is not ACTION_PROCESS_UPDATES, so this action
        // must stay in step with it.
        Intent(context, LocationUpdatesBroadcastReceiver::class.java).apply {
            this.action = LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES
        }.let { intent ->
            PendingIntent.getBroadcast(
                context, LocationUpdatesBroadcastReceiver.REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }
    }

    // Fused location client instance
    private val fusedLocationClient: FusedLocationProviderClient by lazy {

        // Created on first use, so building this class does no Play services work.
        LocationServices.getFusedLocationProviderClient(context)
    }


    /**
     * Method to check if the device location settings (ex: GPS) are OK or need to be turned on.
     *
     * @param context - Current context
     *
     * @param intentSenderRequest - intent sender request for resolving solution when location settings not satisfied.
     *
     * @param function - Call-back when location settings OK.
     */
    fun checkLocationSettings(
        context: Context,
        intentSenderRequest: ActivityResultLauncher<IntentSenderRequest>,
        function: () -> Unit
    ) {

        // Check location settings ---
        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).let { builder ->

            LocationServices.getSettingsClient(context).let {

                // Make sure we get a call-back and
                // send request --
                it.checkLocationSettings(builder.build())
                    // Success - Location settings satisfied.
                    .addOnSuccessListener { runOnSuccess(function, it) }
                    // Failure - Location settings NOT satisfied
                    .addOnFailureListener { handleSettingsFailure(intentSenderRequest, it) }
            }
        }
    }

    /**
     * Method to request the current location of the device and save it to database.
     *
     * @param locationDao - Dao the current location is saved to
     * @param cancellationTokenSource - Cancellation token source
     * @param favorite - Flag passed along when saving the current location
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(
        locationDao: LocationDao,
        cancellationTokenSource: CancellationTokenSource,
        favorite: Boolean
    ) {

        // A one-off fix, separate from the periodic updates. The success result can be null when
        // no location is available, and only the success path saves anything.
        fusedLocationClient
            .getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            )
            // Success
            .addOnSuccessListener { location ->
                        saveCurrentLocation(locationDao, favorite, cancellationTokenSource, location)
            }
    }

    /**
     * Method to remove the location updates previously requested using PendingIntent.
     */
    fun removeLocationUpdates() {
        Timber.d("========> Removing requesting location")
        // Removal matches on an equal PendingIntent (same action, receiver and REQUEST_CODE),
        // which the lazy property always supplies.
        fusedLocationClient.removeLocationUpdates(locationPendingIntent)
    }

    /**
     * Method to request the location updates requested using PendingIntent.
     */
    fun requestLocationUpdates() {
        Timber.d("========> Requesting location")
        // Fixes are delivered to LocationUpdatesBroadcastReceiver, not to this object, so they
        // still arrive when no screen is open.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationPendingIntent)
    }

    /**
     * Creates the fused location client now rather than on first use.
     */
    fun setupLocationClient() {
        fusedLocationClient
    }

    /**
     * The same as [requestLocationUpdates].
     */
    fun startLocationUpdates() = requestLocationUpdates()

    /**
     * The same as [removeLocationUpdates].
     */
    fun stopLocationUpdates() = removeLocationUpdates()


    // Companion object --
    companion object {

        /**
         * Method to handle what happens when the Location Settings are satisfied.
         */
        private fun runOnSuccess(function: () -> Unit, result: LocationSettingsResponse) = function.invoke()

        /**
         * Method to handle what happens when the Location Settings are not satisfied.
         */
        private fun handleSettingsFailure(
            intentSenderRequest: ActivityResultLauncher<IntentSenderRequest>,
            exception: Exception
        ) {

            // Only a ResolvableApiException carries a dialog the user can act on. Every other
            // failure is dropped, and the success callback never runs.
            when (exception) {
                // If the resolution intent can be resolved then launch via
                // ActivityResultLauncher --
                is ResolvableApiException -> {
                    try {
                        // The result of the settings dialog returns through the caller's launcher,
                        // not through this class.
                        intentSenderRequest.launch(IntentSenderRequest.Builder(exception.resolution).build())
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Timber.e(sendEx)
                    }
                }
                // Unable to resolve the intent so `no op` here --
                else -> {}
            }
        }

        /**
         * Method to save the current location to database. Also cancel the `Cancellation Token` that
         * held a reference for the location request of the device.
         */
        private fun saveCurrentLocation(
            locationDao: LocationDao,
            favorite: Boolean,
            cancellationTokenSource: CancellationTokenSource,
            location: Location?
        ) {
            // Runs on IO because the DAO writes to the database. A null fix is stored as 0.0, 0.0
            // rather than skipped, so the favorite flag is still written. The token is cancelled
            // only after the write.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {

                // Massage the location
                location?.run {
                    locationDao.updateCurrentLocation(this.latitude, this.longitude, favorite)
                } ?: kotlin.run {
                    locationDao.updateCurrentLocation(0.0, 0.0, favorite)
                }

                // cancel the `Cancellation Token`
                cancellationTokenSource.cancel()
            }
        }
    }
}
