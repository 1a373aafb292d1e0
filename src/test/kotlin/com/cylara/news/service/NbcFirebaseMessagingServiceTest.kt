package com.cylara.news.service

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.old.weather.twcalerts.ui.TwcNotificationActivity
import com.google.firebase.messaging.RemoteMessage
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A TWC alert push with the app in front opens the alert pop-up; "see full alert" opens the weather tab. */
@RunWith(RobolectricTestRunner::class)
class NbcFirebaseMessagingServiceTest {

    @Test
    fun twcAlertOpensPopupThatLinksToWeatherTab() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(NbcFirebaseMessagingService::class.java).create().get()
        val data = mapOf("typ" to "3", "dist" to "5 km", "locAlias" to "San Juan", "ids" to "nws-1")
        service.onMessageReceived(RemoteMessage.Builder("push@fcm").setData(data).build())

        val popupIntent = shadowOf(app).nextStartedActivity
        assertEquals(TwcNotificationActivity::class.java.name, popupIntent.component?.className)
        val popup = Robolectric.buildActivity(TwcNotificationActivity::class.java, popupIntent).setup().get()
        assertEquals("Rayos a 5 km de San Juan", popup.findViewById<TextView>(R.id.description)!!.text.toString())

        popup.findViewById<TextView>(R.id.go_to_weather_button)!!.performClick()
        val home = shadowOf(popup).nextStartedActivity
        assertEquals("cylaranews://tab/weather", home.dataString)
        assertEquals("nws-1", home.getStringExtra("NWS_ALERT_ID"))
        assertTrue(popup.isFinishing)
    }

    /** With the app in the background the same alert is posted as a notification that opens it. */
    @Test
    fun twcAlertInTheBackgroundIsNotified() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(NbcFirebaseMessagingService::class.java).create().get()
        // No process of the app in the foreground.
        shadowOf(service.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        val data = mapOf("typ" to "3", "dist" to "5 km", "locAlias" to "San Juan", "ids" to "nws-1")
        service.onMessageReceived(RemoteMessage.Builder("push@fcm").setData(data).build())

        assertEquals(null, shadowOf(app).nextStartedActivity)
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Rayos a 5 km de San Juan", shadowOf(notification).contentText)
        val open = shadowOf(notification.contentIntent)
        assertEquals("Rayos a 5 km de San Juan", open.savedIntent.getStringExtra("ALERT_MESSAGE"))
        // Android (target SDK 31 and up) refuses a PendingIntent with no mutability flag; Robolectric does not.
        assertTrue(open.isImmutable)
    }
}
