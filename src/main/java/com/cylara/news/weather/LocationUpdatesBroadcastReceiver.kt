package com.cylara.news.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.cylara.news.dao.LocationDao
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.weather.twcalerts.TwcAlertsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Broadcast receiver which handles location updates whether Application is in foreground or not.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class LocationUpdatesBroadcastReceiver : Hilt_LocationUpdatesBroadcastReceiver() {

    // Database location dao (opened from the receiving context)
    private lateinit var locationDao: LocationDao

    // Utility to handle location updates
    // N.B. injection of this field required
    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils

    // TWC Manager
    // N.B. injection of this field required
    @Inject
    lateinit var twcAlertsManager: TwcAlertsManager


    /**
     * Define behavior of what happens any time this receiver gets a broadcast message.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // Hilt performs field injection in the base onReceive, so this call must come before
        // locationUpdateUtils or twcAlertsManager is touched.
        super.onReceive(context, intent)
        locationDao = NbcRoomDatabase.createDatabase(context.applicationContext).locationDao

        // Make sure we have proper
        // action and data that we can use --
        intent?.run {
            // The action is compared case-insensitively, and a result must be present. Any other
            // broadcast is ignored.
            when (action.equals(ACTION_PROCESS_UPDATES, true)
                    && LocationResult.hasResult(this)) {
                true -> {
                    // Database work is moved off the main thread that onReceive runs on.
                    CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {

                        // Extract the Location Result from intent --
                        LocationResult.extractResult(this@run)?.locations?.lastOrNull()?.let {

                            // lastOrNull takes the newest fix in a batch. An empty batch skips
                            // both the store and the alert refresh.
                            Timber.d("Location fetched in Background: %s", it.toString())

                            // Update the stored location
                            // when receiving location updates here --
                            with(locationDao) { updateLocation(it.latitude, it.longitude) }
                            // Reached only after a fix has been stored.
                            twcAlertsManager.updateAlerts()
                        }
                    }
                }
                else -> Unit
            }
        }
    }


    // Companion object --
    companion object {
        /**
         * Shared with the PendingIntent in LocationUpdateUtils. Changing it yields a different
         * PendingIntent, so updates registered under the old code could no longer be removed.
         */
        const val REQUEST_CODE = 341
        const val ACTION_PROCESS_UPDATES =
            "com.cylara.news.weather.backgroundlocationupdates.action.PROCESS_UPDATES"
    }
}
