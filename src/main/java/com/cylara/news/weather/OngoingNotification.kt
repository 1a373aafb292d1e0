package com.cylara.news.weather

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import com.cylara.news.PreferenceStorage

/**
 * The persistent notification with the current weather of the selected location (job 12 refreshes
 * notification 328 on channel com.cylara.news.ONGOING_NOTIFICATION).
 */
interface OngoingNotification {
    val gpsLocationReceiver: GpsLocationReceiver
    val intentFilter: IntentFilter

    fun cancelNotification(context: Context)

    fun createNotificationChannel2(nbcNews: Application)

    /** Schedules the refresh job when the notification is switched on, else removes it. */
    fun applyPreferences(context: Context, preferenceStorage: PreferenceStorage)

    /** [start] with the app's stored settings. */
    fun start(context: Context)

    /** Creates the channel and applies [preferenceStorage]. */
    fun start(context: Context, preferenceStorage: PreferenceStorage)

    /** Cancels the refresh job and removes the notification. */
    fun stop(context: Context)
}
