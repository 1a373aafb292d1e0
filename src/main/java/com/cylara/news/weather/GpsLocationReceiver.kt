package com.cylara.news.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.extensions.updateLocation
import com.cylara.news.core.utils.LocationPermissionUtils
import com.cylara.news.data.room.NbcRoomDatabase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Broadcast receiver for location provider changes.
 *
 * When location is turned off and a location is stored, this triggers a location update on the main thread.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class GpsLocationReceiver : Hilt_GpsLocationReceiver() {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * The database is looked up when a broadcast is handled: the system (and Robolectric) may
     * construct the receiver before the app has created it.
     */
    private val locationDao get() = NbcRoomDatabase.getDatabase().locationDao

    override fun onReceive(context: Context, intent: Intent?) {
        // This super call performs the Hilt injection, so preferenceStorage is unset until it
        // returns.
        super.onReceive(context, intent)

        // A null intent or action counts as no provider change. The action is matched ignoring
        // case.
        val isProviderChange = intent?.action?.equals(LocationManager.PROVIDERS_CHANGED_ACTION, ignoreCase = true) == true

        if (isProviderChange && !LocationPermissionUtils.isLocationEnabled(context)) {
            GlobalScope.launch(Dispatchers.IO) {
                // The DAO query runs on IO. The update is dispatched only when a stored location
                // exists.
                if (locationDao.hasLocation()) {
                    launch(Dispatchers.Main) {
                        context.updateLocation(preferenceStorage)
                    }
                }
            }
        }
    }

    companion object {
    }
}
