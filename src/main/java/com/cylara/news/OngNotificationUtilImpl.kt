/*
 * Implements OngoingNotification. start creates a high-importance notification channel and then
 * applies stored preferences through a Context extension. stop cancels a scheduled job and a
 * posted notification by fixed IDs. The receiver and intent filter are built on first access and
 * reused afterwards, and start(context) delegates with the injected PreferenceStorage.
 */
package com.cylara.news

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.IntentFilter
import androidx.core.app.NotificationManagerCompat
import com.cylara.news.core.extension.applyStoragePreferences
import com.cylara.news.weather.GpsLocationReceiver
import com.cylara.news.weather.OngoingNotification
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Inject

class OngNotificationUtilImpl @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) : OngoingNotification {

    private val gpsLocationReceiverLazy = lazy { GpsLocationReceiver() }
    override val gpsLocationReceiver by gpsLocationReceiverLazy

    private val intentFilterLazy = lazy { IntentFilter(MediaControlService.ACTION_STOP) }
    override val intentFilter: IntentFilter by intentFilterLazy

    override fun cancelNotification(context: Context) {
        // The nullable cast means a missing JobScheduler skips the cancel rather than failing.
        // Cancelling job 12 when nothing is scheduled does nothing.
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
        jobScheduler?.cancel(12)

        with(NotificationManagerCompat.from(context)) {
            // The null tag matches only a notification posted with no tag under ID 328.
            cancel(null, 328)
        }
    }

    override fun createNotificationChannel2(nbcNews: Application) {
        val name = nbcNews.getString(R.string.ongoing_notification_channel_name)
        // The description reuses the channel name string.
        val descriptionText = nbcNews.getString(R.string.ongoing_notification_channel_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel whose ID already exists updates it instead of adding a second one, so
        // start can be called repeatedly.
        val channel = NotificationChannel("com.cylara.news.ONGOING_NOTIFICATION", name, importance).apply {
            description = descriptionText
            enableVibration(false)
            enableLights(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        val notificationManager =
            nbcNews.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    override fun applyPreferences(
        context: Context,
        preferenceStorage: PreferenceStorage,
    ) {
        context.applyStoragePreferences(preferenceStorage)
    }

    override fun start(context: Context) {
        start(context, preferenceStorage)
    }

    override fun start(context: Context, preferenceStorage: PreferenceStorage) {
        // The channel is created before preferences are applied, so it already exists when that
        // step runs.
        createNotificationChannel2(context.applicationContext as Application)
        applyPreferences(context, preferenceStorage)
    }

    override fun stop(context: Context) {
        cancelNotification(context)
    }
}
