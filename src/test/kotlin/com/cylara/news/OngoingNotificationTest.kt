package com.cylara.news

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.widget.CompoundButton
import com.cylara.news.core.PreferenceStorageModule
import com.cylara.news.weather.OngoingNotificationJobService
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ongoing notification is on from the start (settings show it on): its job 12 posts the
 * selected location's current temperature from the server; switched off, it is gone; switched on
 * again, job 12 runs at the chosen interval.
 */
@RunWith(RobolectricTestRunner::class)
class OngoingNotificationTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun onByDefaultItShowsTheCurrentTemperatureAndOffCancelsIt() {
        val home = StartApp.launch()
        StartApp.saveSanJuan(home)
        val storage = PreferenceStorageModule.provideSharedPreferenceStorage(home)
        val switch = StartApp.openSettings(home).findViewById<CompoundButton>(R.id.ongoing_notification_switch)!!
        val jobs = home.getSystemService(JobScheduler::class.java)!!
        assertTrue(switch.isChecked)
        // The app's start scheduled the refresh job.
        assertEquals(12, jobs.allPendingJobs.single().id)

        // The system runs the job's work.
        val service = Robolectric.buildService(OngoingNotificationJobService::class.java).create().get()
        runBlocking(Dispatchers.IO) { service.postNotification() }
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java)!!)
        assertEquals("86°F San Juan, PR", notifications.getNotification(null, 328).extras.getString(Notification.EXTRA_TITLE))

        switch.performClick()
        assertFalse(storage.ongoingNotificationEnabled)
        assertTrue(notifications.allNotifications.none { it.extras.getString(Notification.EXTRA_TITLE) == "86°F San Juan, PR" })
        assertTrue(jobs.allPendingJobs.isEmpty())

        switch.performClick()
        assertTrue(storage.ongoingNotificationEnabled)
        val job = jobs.allPendingJobs.single()
        assertEquals(12, job.id)
        assertEquals(storage.ongoingNotificationInterval * 60_000L, job.intervalMillis)
    }
}
