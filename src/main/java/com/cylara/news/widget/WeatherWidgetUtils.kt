/*
 * Builds the PendingIntents that the weather widgets attach to taps: one opens the app's weather
 * tab with widget type and size extras, one broadcasts a reload to a given class, and one
 * broadcasts a location-denied tap carrying the widget id.
 */
package com.cylara.news.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R

fun Context.createActivityIntent(
    appWidgetId: Int,
    size: String
): PendingIntent {
    val intent = IntentUtils.getLaunchIntent(this).apply {
        action = Intent.ACTION_VIEW
        // Deep link to the weather tab, using the URI scheme from string resources.
        data = Uri.parse(getString(R.string.market_scheme) + "://tab/weather")
        putExtra(
            "com.cylara.news.appwidget.extras", Bundle().apply {
                putString("com.cylara.news.appwidget.widget.type", "weather")
                putString("com.cylara.news.appwidget.widget.size", size)
            }
        )
    }

    // Using the widget id as the request code keeps one PendingIntent per widget;
    // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
    return PendingIntent.getActivity(
        this,
        appWidgetId,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

fun Context.createReloadIntent(cls: Class<*>?): PendingIntent {
    val reloadIntent = Intent(this, cls)
    reloadIntent.action = "com.cylara.weather.appwidget.ACTION_RELOAD"
    // Request code 0 here, so reload taps for the same class share one PendingIntent.
    return PendingIntent.getBroadcast(
        this,
        0,
        reloadIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

fun Context.createLocationDeniedIntent(appWidgetId: Int, cls: Class<*>?): PendingIntent {
    val intent = Intent(this, cls)
    intent.action = "com.cylara.weather.appwidget.ACTION_LOCATION_DENIED_CLICK"
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

    return PendingIntent.getBroadcast(
        this,
        appWidgetId,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
