/*
 * Wraps WorkManager scheduling for the weather widget worker and pushes RemoteViews to a widget.
 * reload enqueues an immediate one-off refresh and a 30-minute periodic refresh under separate
 * unique names, so neither replaces the other. cancel stops only the periodic refresh.
 */
package com.cylara.news.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Scheduling and drawing shared by the weather widgets. */
object WeatherAppWidgetProvider {
    private const val REFRESH_WORK = "weather_widget_refresh"
    private const val PERIODIC_WORK = "weather_widget_periodic"
    /**
     * Only the periodic request waits for a network, and the one-off request has no constraints.
     */
    private val online = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** Fetches the selected location's forecast now, and every 30 minutes after. */
    fun reload(context: Context, workManager: WorkManager) {
        // With REPLACE, a reload cancels any queued or running one-off refresh and starts a new
        // one.
        workManager.enqueueUniqueWork(
            REFRESH_WORK, ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<WeatherAppWidgetWorker>().build()
        )
        // With KEEP, an existing periodic schedule stays as it is, so repeated reloads don't reset
        // its 30-minute timing.
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WeatherAppWidgetWorker>(30, TimeUnit.MINUTES).setConstraints(online).build()
        )
    }

    fun cancel(workManager: WorkManager) {
        // Cancelling the periodic work leaves a pending one-off refresh to run.
        workManager.cancelUniqueWork(PERIODIC_WORK)
    }

    fun updateWidget(context: Context, appWidgetId: Int, views: RemoteViews) {
        // Replaces the widget's entire view with views.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }
}
