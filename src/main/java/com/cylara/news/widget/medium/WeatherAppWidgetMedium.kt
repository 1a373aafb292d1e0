/*
 * Renders the medium weather widget in two states. updateWidget builds the full layout from a
 * forecast: a gradient background sized to the widget, the temperature, location name and body
 * text, an icon loaded by Glide straight into the widget, and a forecast list backed by
 * WeatherWidgetRemoteViewsService. showLoading builds the loading layout, which also carries the
 * offline and location-denied messages, and pushes it through WeatherAppWidgetProvider on an IO
 * coroutine.
 */
package com.cylara.news.widget.medium

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.AppWidgetTarget
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.ui.weather.currentcondition.ColorScheme
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.widget.WeatherAppWidgetProvider
import com.cylara.news.widget.WeatherWidgetRemoteViewsService
import com.cylara.news.widget.createActivityIntent
import com.cylara.news.widget.createLocationDeniedIntent
import com.cylara.news.widget.createReloadIntent
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WeatherAppWidgetMedium {

    fun updateWidget(
        context: Context,
        appWidgetId: Int,
        weatherForecast: WeatherForecast,
        preferenceStorage: PreferenceStorage,
        database: NbcRoomDatabase,
        configUtils: ConfigUtils,
        isLocationAccessible: Boolean?
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)

        // A forecast without a current observation throws here.
        val currentObservation = weatherForecast.currentObservation()!!

        val weatherData = CurrentConditionsUIModel.fromObservation(
            observation = currentObservation,
            configUtils = configUtils,
            isMetric = !preferenceStorage.isFahrenheit,
            skyOverride = preferenceStorage.currentConditionIconCode,
            dayNightOverride = preferenceStorage.currentConditionMode,
        )

        // Falls back to the clear-day pair unless the model yields exactly two colours, since the
        // gradient reads indices 0 and 1.
        val colorPairsList = weatherData.gradientColorList.takeIf { it.size == 2 } ?: ColorScheme.DAY_CLEAR.toColors()

        // Sized from the widget's minimum width and height options, so the background follows the
        // size the host reports.
        val bitmap = CurrentConditionsUIModel.createGradientBitmap(
            width = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
            startHex = colorPairsList[0],
            endHex = colorPairsList[1],
            height = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        )

        val views =
            RemoteViews(context.packageName, R.layout.layout_app_widget_weather_medium)

        // The location icon shows only when the flag is exactly true; false and null both hide it.
        views.setViewVisibility(R.id.location_icon, if (isLocationAccessible == true) View.VISIBLE else View.GONE)

        views.setImageViewBitmap(
            R.id.gradient_background,
            bitmap
        )

        // The same intent opens the app from the root layout and also serves as the list's item
        // template below; "m" marks the medium size.
        val pendingIntent = context.createActivityIntent(
            appWidgetId,
            "m"
        )

        views.setOnClickPendingIntent(R.id.rl_weather_widget_medium, pendingIntent)

        views.setTextViewText(R.id.tv_weather_widget_medium_temperature, weatherData.temp)

        // Glide loads the icon asynchronously and the target applies it to this widget when ready,
        // so the icon can arrive after updateAppWidget.
        val iconTarget = AppWidgetTarget(
            context,
            R.id.iv_weather_icon,
            views,
            appWidgetId
        )

        Glide.with(context)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(weatherData.icon)
            .into(iconTarget)

        // The database lookup runs on the calling thread; a null location leaves the name blank.
        val selectedLocation = database.locationDao.fastGuideItem()
        views.setTextViewText(R.id.tv_weather_widget_medium_location, selectedLocation?.name.orEmpty())
        views.setTextViewText(
            R.id.tv_weather_widget_body,
            weatherForecast.currentObservation()?.body().orEmpty()
        )

        // Carries the widget id as EXTRA_APPWIDGET_ID, the extra that
        // WeatherWidgetRemoteViewsFactory reads from its intent.
        val widgetService = Intent(context, WeatherWidgetRemoteViewsService::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // Tapping the empty view broadcasts a reload to the medium provider.
        views.setOnClickPendingIntent(
            R.id.rl_weather_forecast_on_loading,
            context.createReloadIntent(WeatherAppMediumWidgetProvider::class.java)
        )

        views.setPendingIntentTemplate(R.id.lv_widget_weather_medium_forecast, pendingIntent)

        // The empty view shows while the factory reports zero rows, for example before the
        // forecast is cached.
        views.setEmptyView(
            R.id.lv_widget_weather_medium_forecast,
            R.id.rl_weather_forecast_on_loading
        )

        views.setRemoteAdapter(R.id.lv_widget_weather_medium_forecast, widgetService)

        // Makes the host call onDataSetChanged, so the factory re-reads the cached forecast.
        appWidgetManager.notifyAppWidgetViewDataChanged(
            appWidgetId,
            R.id.lv_widget_weather_medium_forecast
        )

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * A pbVisibility of VISIBLE means still loading, and only the loading image shows. Any other
     * value shows the message: the location-denied text when isLocationAccessible is false,
     * otherwise the unable-to-load text with the body.
     */
    fun showLoading(context: Context, appWidgetId: Int, pbVisibility: Int, isLocationAccessible: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.layout_app_widget_weather_medium_loading)

        views.setViewVisibility(R.id.iv_weather_widget_content_on_loading, if (pbVisibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE )

        val contentOnLoadingVisibility = if (pbVisibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE

        // In the denied state, taps broadcast the location-denied action with the widget id;
        // otherwise taps broadcast a reload.
        val pendingIntent = if (!isLocationAccessible) context.createLocationDeniedIntent(appWidgetId, WeatherAppMediumWidgetProvider::class.java) else
            context.createReloadIntent(WeatherAppMediumWidgetProvider::class.java)

        views.setOnClickPendingIntent(R.id.rl_weather_medium_on_loading, pendingIntent)

        // The denied message is bold, centred and padded; the else branch sets normal style, start
        // gravity and zero padding.
        if (!isLocationAccessible) {
            val paddingStart = context.resources.getDimensionPixelSize(R.dimen.weather_medium_widget_loc_access_padding)
            val paddingTop = context.resources.getDimensionPixelSize(R.dimen.weather_medium_widget_loc_access_top_padding)

            val spannable = SpannableString(context.getString(R.string.medium_widget_location_denied))
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            views.setTextViewText(R.id.tv_weather_medium_eyebrow_on_loading, spannable)
            views.setInt(R.id.tv_weather_medium_eyebrow_on_loading, "setGravity", Gravity.CENTER)
            views.setViewPadding(R.id.tv_weather_medium_eyebrow_on_loading, paddingStart, paddingTop, paddingStart, 0)
        } else {
            val spannable = SpannableString(context.getString(R.string.unable_to_load_weather_data))
            spannable.setSpan(StyleSpan(Typeface.NORMAL), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            views.setTextViewText(R.id.tv_weather_medium_eyebrow_on_loading, spannable)
            views.setInt(R.id.tv_weather_medium_eyebrow_on_loading, "setGravity", Gravity.START)

            views.setViewPadding(R.id.tv_weather_medium_eyebrow_on_loading, 0, 0, 0, 0)
        }

        views.setViewVisibility(R.id.tv_weather_medium_body_on_loading, if (isLocationAccessible && pbVisibility != View.VISIBLE) View.VISIBLE else View.INVISIBLE)
        views.setViewVisibility(R.id.tv_weather_medium_eyebrow_on_loading,contentOnLoadingVisibility )
        // Fire-and-forget on a new IO scope; the caller gets no handle to wait for or cancel the
        // push.
        CoroutineScope(Dispatchers.IO).launch  {
            WeatherAppWidgetProvider.updateWidget(
                context,
                appWidgetId,
                views
            )
        }
    }
}
