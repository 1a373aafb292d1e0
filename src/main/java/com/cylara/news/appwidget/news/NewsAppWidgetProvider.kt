/*
 * Keeps the news widgets drawn and their feed fetched in the background through WorkManager.
 * Placing or refreshing a widget redraws it and makes sure a 30-minute periodic fetch is
 * scheduled. A reload broadcast queues a one-time fetch, and removing the last widget cancels the
 * periodic one. Both kinds of work run NewsAppWidgetWorker and wait for a network connection.
 */
package com.cylara.news.appwidget.news

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * The medium news widget: shows the cached widget feed; the feed is fetched by
 * [NewsAppWidgetWorker], every 30 minutes and on reload taps.
 */
class NewsAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { NewsAppWidgetMedium.updateWidget(context, it, 1) }
        // Calling this on every update does not restart the 30-minute period, because KEEP leaves
        // an already scheduled periodic job in place.
        scheduleUpdates(context, WorkManager.getInstance(context))
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the system's widget broadcasts, such as update and disable, so it
        // must still run. The reload action is only checked afterwards.
        super.onReceive(context, intent)
        if (intent.action == ACTION_RELOAD) {
            scheduleRefresh(context, WorkManager.getInstance(context))
        }
    }

    override fun onDisabled(context: Context) {
        // Only the periodic fetch is cancelled here; a one-time refresh that is already queued
        // under REFRESH_WORK is left as it is.
        WorkManager.getInstance(context).cancelUniqueWork(PERIODIC_WORK)
    }

    /** Fetches the feed once, now (when online). */
    fun scheduleRefresh(context: Context, workManager: WorkManager) {
        val request = OneTimeWorkRequestBuilder<NewsAppWidgetWorker>().setConstraints(online).build()
        // With REPLACE, a second reload tap cancels a refresh that is still pending or running and
        // queues a new one, so at most one refresh is waiting.
        workManager.enqueueUniqueWork(REFRESH_WORK, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        const val ACTION_RELOAD = "com.cylara.news.appwidget.ACTION_RELOAD"
        private const val PERIODIC_WORK = "news_widget_periodic"
        private const val REFRESH_WORK = "news_widget_refresh"
        /**
         * Shared by both the periodic and one-time requests, so neither runs until the device is
         * online.
         */
        private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /** Keeps the periodic feed fetch scheduled while a news widget is on the home screen. */
        fun scheduleUpdates(context: Context, workManager: WorkManager) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, NewsAppWidgetProvider::class.java))
            // When no widget is placed, nothing is scheduled. A later onUpdate calls this again
            // once a widget exists.
            if (ids.isEmpty()) return
            val request = PeriodicWorkRequestBuilder<NewsAppWidgetWorker>(30, TimeUnit.MINUTES)
                .setConstraints(online).build()
            workManager.enqueueUniquePeriodicWork(PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** Redraws every news widget; their lists reload from the cache. */
        fun updateAll(context: Context) {
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, NewsAppWidgetProvider::class.java))
                .forEach { NewsAppWidgetMedium.updateWidget(context, it, 0) }
        }
    }
}
