package com.cylara.news.core.extension

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.cylara.news.PreferenceStorage
import com.cylara.news.weather.OngoingNotificationJobService
import java.util.concurrent.TimeUnit

/** Job 12 refreshes the ongoing weather notification (id 328). */
const val ONGOING_NOTIFICATION_JOB_ID = 12
const val ONGOING_NOTIFICATION_ID = 328

/**
 * Schedules the periodic refresh of the ongoing notification every
 * ongoingNotificationRefreshInterval minutes (at least 15, the JobScheduler minimum) when it is
 * switched on; otherwise cancels the job and removes the notification.
 */
fun Context.applyStoragePreferences(preferenceStorage: PreferenceStorage) {
    val scheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler? ?: return
    if (!preferenceStorage.ongoingNotificationEnabled) {
        scheduler.cancel(ONGOING_NOTIFICATION_JOB_ID)
        NotificationManagerCompat.from(this).cancel(null, ONGOING_NOTIFICATION_ID)
        return
    }
    val minutes = preferenceStorage.ongoingNotificationRefreshInterval.toLong().coerceAtLeast(15)
    val job = JobInfo.Builder(ONGOING_NOTIFICATION_JOB_ID, ComponentName(this, OngoingNotificationJobService::class.java))
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setPeriodic(TimeUnit.MINUTES.toMillis(minutes))
        .build()
    scheduler.schedule(job)
}
