/*
 * Runs one Robolectric test over the app's location flow end to end: a saved location with
 * isEnabled and isSelected set is seeded in Room, and a fused fix is broadcast straight to
 * LocationUpdatesBroadcastReceiver. Then location is switched off on the shadow LocationManager
 * and the providers-changed action is broadcast. Both checks read the same observed LiveData after
 * StartApp.idle.
 */
package com.cylara.news.weather

import android.content.Intent
import android.location.LocationManager
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.core.utils.WeatherLocationHelper
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.isGpsLocation
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With the app started and "your location" on, a fix the system delivers to the updates
 * receiver becomes its position; turning location off makes GpsLocationReceiver disable it.
 */
@RunWith(RobolectricTestRunner::class)
class LocationUpdatesTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun backgroundFixUpdatesYourLocationAndLocationOffDisablesIt() {
        val home = StartApp.launch().application
        val dao = NbcRoomDatabase.createDatabase(home).locationDao
        // Blocks until the row is written, so it exists before any broadcast is sent.
        runBlocking(Dispatchers.IO) { dao.insert(WeatherLocationHelper().createYourLocation(home).copy(isEnabled = true, isSelected = true)) }
        // Room's LiveData only queries while it is observed; without this observer its value stays
        // null.
        val saved = dao.getSavedLocations().also { it.observeForever {} }
        // Play services' fused provider fills the updates PendingIntent with the batch of fixes.
        val fix = android.location.Location("fused").apply { latitude = 18.4655; longitude = -66.1057 }
        home.sendBroadcast(
            Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES).setClass(home, LocationUpdatesBroadcastReceiver::class.java)
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(fix)))
        )
        StartApp.idle()
        val yours = saved.value!!.single { it.isGpsLocation() }
        // The fix 18.4655, -66.1057 is expected back as 18.47, -66.11, so the stored coordinates
        // are rounded to two decimals.
        assertEquals(listOf(18.47, -66.11, true), listOf(yours.latitude, yours.longitude, yours.isEnabled))

        shadowOf(home.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        home.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        StartApp.idle()
        val off = saved.value!!.single { it.isGpsLocation() }
        // single also fails if switching location off added a second GPS row instead of updating
        // the existing one.
        assertFalse(off.isEnabled || off.isSelected)
    }
}
