package com.cylara.news.widget.medium

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.cylara.news.widget.WeatherAppWidgetProvider
import com.cylara.news.widget.createActivityIntent

/**
 * The medium weather widget. Updates and reload taps fetch the forecast; a tap on the
 * "location denied" message opens the weather tab, where location can be allowed.
 */
class WeatherAppMediumWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WeatherAppWidgetProvider.reload(context, WorkManager.getInstance(context))
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.cylara.weather.appwidget.ACTION_RELOAD" -> WeatherAppWidgetProvider.reload(context, WorkManager.getInstance(context))
            "com.cylara.weather.appwidget.ACTION_LOCATION_DENIED_CLICK" -> context.createActivityIntent(
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), "m"
            ).send()
        }
    }

    override fun onDisabled(context: Context) {
        WeatherAppWidgetProvider.cancel(WorkManager.getInstance(context))
    }
}
