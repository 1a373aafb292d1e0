package com.cylara.news.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.widget.medium.WeatherAppMediumWidgetProvider
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/** With the app started, a placed weather widget's reload shows the selected location's current conditions and first three hours. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WeatherWidgetTest.HostAppWidgetManager::class])
class WeatherWidgetTest {

    @get:Rule val app = StubServerRule()

    /**
     * Robolectric draws a widget's views on the thread that sends them, where the forecast list's
     * adapter finds no looper; a home screen draws them on its own main thread.
     */
    @Implements(AppWidgetManager::class)
    class HostAppWidgetManager : ShadowAppWidgetManager() {
        @Implementation
        override fun updateAppWidget(appWidgetId: Int, views: RemoteViews) {
            Handler(Looper.getMainLooper()).post { super.updateAppWidget(appWidgetId, views) }
        }
    }

    @Test
    fun placedWidgetShowsCurrentConditions() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        StartApp.launch("cylaranews://tab/weather")
        StartApp.online(context)
        StartApp.saveSanJuan(context)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(WeatherAppMediumWidgetProvider::class.java, R.layout.layout_app_widget_weather_medium_loading)
        // The home screen reports the placed widget's size, then the widget's reload button fetches.
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(
            id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to 250, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to 110)
        )
        WeatherAppMediumWidgetProvider().onReceive(context, Intent("com.cylara.weather.appwidget.ACTION_RELOAD"))
        StartApp.idle()
        val view = widgets.getViewFor(id)
        assertEquals("86°", view.findViewById<TextView>(R.id.tv_weather_widget_medium_temperature)!!.text.toString())
        assertEquals("San Juan", view.findViewById<TextView>(R.id.tv_weather_widget_medium_location)!!.text.toString())
        // The home screen binds the list's service, whose factory runs on a binder thread: the
        // forecast's first three hours.
        val hours = Robolectric.buildService(WeatherWidgetRemoteViewsService::class.java).create().get()
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        runBlocking(Dispatchers.IO) { hours.onCreate() }
        assertEquals(3, hours.count)
        val first = hours.getViewAt(0)!!.apply(context, FrameLayout(context))
        assertEquals("86°", first.findViewById<TextView>(R.id.tv_weather_forecast_temperature)!!.text.toString())
    }
}
