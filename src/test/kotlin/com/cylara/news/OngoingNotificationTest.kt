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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J29: switched on in settings, the ongoing notification's job 12 runs at the chosen interval and
 * posts the selected location's current temperature from the server; switched off, it is gone.
 */
@RunWith(RobolectricTestRunner::class)
class OngoingNotificationTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun switchedOnItShowsTheCurrentTemperatureAndOffCancelsIt() {
        val home = StartApp.launch()
        StartApp.saveSanJuan(home)
        val switch = StartApp.openSettings(home).findViewById<CompoundButton>(R.id.ongoing_notification_switch)!!
        if (switch.isChecked) switch.performClick()
        switch.performClick()

        val job = home.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(12, job.id)
        val interval = PreferenceStorageModule.provideSharedPreferenceStorage(home).ongoingNotificationInterval
        assertEquals(interval * 60_000L, job.intervalMillis)
        // The system runs the job's work.
        val service = Robolectric.buildService(OngoingNotificationJobService::class.java).create().get()
        runBlocking(Dispatchers.IO) { service.postNotification() }
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java)!!)
        assertEquals("86°F San Juan, PR", notifications.getNotification(null, 328).extras.getString(Notification.EXTRA_TITLE))

        switch.performClick()
        assertTrue(notifications.allNotifications.none { it.extras.getString(Notification.EXTRA_TITLE) == "86°F San Juan, PR" })
        assertTrue(home.getSystemService(JobScheduler::class.java)!!.allPendingJobs.isEmpty())
    }
}
