/*
 * Looks up the ids of every placed medium weather widget through AppWidgetManager, then reuses
 * that id list to switch each widget to its loading state. The location-permission check is handed
 * straight to LocationPermissionUtils.
 */
package com.cylara.news.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import com.cylara.news.core.utils.LocationPermissionUtils
import com.cylara.news.widget.medium.WeatherAppMediumWidgetProvider
import com.cylara.news.widget.medium.WeatherAppWidgetMedium
import javax.inject.Inject

/** What the weather widget worker asks of the widgets. */
class WeatherWidgetHelper @Inject constructor() {

    /**
     * The list is empty when no medium widget is placed, and refresh then does nothing.
     */
    fun widgetIds(context: Context): IntArray = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, WeatherAppMediumWidgetProvider::class.java))

    /** Shows the loading state on every weather widget. */
    fun refresh(context: Context) {
        widgetIds(context).forEach { WeatherAppWidgetMedium.showLoading(context, it, View.VISIBLE, true) }
    }

    fun hasLocationPermission(context: Context): Boolean = LocationPermissionUtils.hasLocationPermission(context)
}
