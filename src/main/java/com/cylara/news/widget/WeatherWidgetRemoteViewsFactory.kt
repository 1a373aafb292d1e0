/*
 * Feeds a widget forecast list from the forecast stored in InMemoryCache, keeping up to three
 * hourly rows. Each create or data-change notice rebuilds the URL key and reads the cache. It then
 * either refills items, or asks the provider to reload and leaves items as they were. getCount and
 * getViewAt then read items, and getViewAt loads each row's icon synchronously through Glide.
 */
package com.cylara.news.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.extension.toTemperatureText
import com.cylara.news.network.api.cache.InMemoryCache
import com.cylara.news.network.model.Hourly
import com.cylara.news.network.model.WeatherForecast
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

class WeatherWidgetRemoteViewsFactory constructor(
    private val context: Context,
    intent: Intent,
    private val cache: InMemoryCache,
    private val preferenceStorage: PreferenceStorage,
    private val configUtils: ConfigUtils,
    private val workManager: WorkManager
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Read once from the launching intent; it is INVALID_APPWIDGET_ID when the extra is absent,
     * and it is only logged.
     */
    private val appWidgetId: Int

    private val items: ArrayList<Hourly> = arrayListOf()

    init {
        appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
    }

    override fun onCreate() {
        Timber.d("onCreate: appWidgetId: $appWidgetId")

        updateDataset()
    }

    /**
     * Synchronized so that overlapping onCreate and onDataSetChanged calls on this instance do not
     * clear and refill items at the same time.
     */
    @Synchronized
    fun updateDataset() {
        Timber.d("updateDataset:")

        // Ensure there is cache value else refresh it.
        val location = NbcRoomDatabase.createDatabase(context).locationDao.fastGuideItem()
        // Same format as the worker's request URL; with no saved location both coordinates format
        // as null, so the lookup misses and a reload is scheduled.
        val weatherUrl = String.format(
            "%s/latest.json/?geocode=%s,%s&context=widget&version=v18",
            context.getString(R.string.weather_widget_base_path),
            location?.latitude,
            location?.longitude
        )
        val cachedWeatherForecast = cache.get(weatherUrl) as WeatherForecast?

        if (cachedWeatherForecast == null) {
            // On a miss nothing is cleared, so a first load stays at zero rows and the host shows
            // the empty view set by the medium widget.
            WeatherAppWidgetProvider.reload(context = context, workManager = workManager)

            return
        }

        cachedWeatherForecast.hourlyObservations()?.also { hourlyObservations ->
            items.clear()

            // take(3) caps the list at three rows; the time text is high() and low() joined by one
            // space.
            items.addAll(hourlyObservations.take(3).map {
                Hourly(icon = it.icon, (it.tempC), time = "${it.time?.high()} ${it.time?.low()}", label = it.label)
            })
        }
    }

    override fun onDataSetChanged() {
        Timber.d("onDataSetChanged:")

        updateDataset()
    }

    override fun getCount(): Int {
        Timber.d("getCount: ${items.size}")

        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        val rv = RemoteViews(context.packageName, R.layout.layout_app_widget_weather_forecast_item)

        val hourly = items[position]

        rv.setTextViewText(R.id.tv_weather_forecast_time, hourly.time)
        rv.setTextViewText(
            R.id.tv_weather_forecast_temperature,
            if (preferenceStorage.isFahrenheit) hourly.tempF.toTemperatureText() else hourly.tempC.toTemperatureText()
        )

        val fillInIntent = Intent()
        // An empty fill-in intent merges with the list's pending intent template, so tapping any
        // row fires that template.
        rv.setOnClickFillInIntent(R.id.ll_weather_widget_forecast_item, fillInIntent)

        // Blocks until Glide delivers the bitmap; the timeout is 15 × 60 × 1000 = 900000 ms. Any
        // exception, including a failed load, falls back to the loading drawable.
        try {
            val url = configUtils.getWeatherIconUrl(hourly.icon, true)

            val bitmap = Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(url)
                .timeout(15 * 60 * 1000)
                .placeholder(R.drawable.app_widget_weather_forecast_img_loading)
                .error(R.drawable.app_widget_weather_forecast_img_loading)
                .submit().get()

            rv.setImageViewBitmap(R.id.iv_weather_forecast_icon, bitmap)
        } catch (e: Exception) {
            rv.setImageViewResource(
                R.id.iv_weather_forecast_icon,
                R.drawable.app_widget_weather_forecast_img_loading
            )
        }

        return rv
    }

    override fun getViewTypeCount(): Int {
        // Treat all items in the ListView the same
        return 1
    }

    /**
     * Ids are positions, and they are declared stable below.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getLoadingView(): RemoteViews? {
        return RemoteViews(context.packageName, R.layout.layout_app_widget_weather_forecast_loading_item)
    }

    override fun onDestroy() {
        Timber.d("onDestroy:")
    }

}
