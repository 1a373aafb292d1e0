/*
 * Runs one widget refresh pass: it reads the saved location, checks connectivity and, for the
 * permission-gated location, the location permission, then fetches the widget forecast, caches it
 * under its URL and pushes it to the widgets. Every early exit calls updateWidgets with a null
 * forecast before returning failure, except when no location is saved.
 */
package com.cylara.news.widget

import androidx.work.ListenableWorker
import com.cylara.news.network.ApiResult
import com.cylara.news.utils.NetworkUtils
import com.nbcuni.telemundostations.puertorico.R

internal suspend fun doWorkStraight(worker: WeatherAppWidgetWorker): ListenableWorker.Result {
    val context = worker.context

    val fastGuideItem = worker.database.locationDao.fastGuideItem() ?: return ListenableWorker.Result.failure()

    if (!NetworkUtils.isInternetAvailable(context)) {
        worker.updateWidgets(true, null, false)
        return ListenableWorker.Result.failure()
    }
    worker.widgetUtils.refresh(context)
    val locationId = fastGuideItem.id
    // Only the item whose id equals this exact literal goes through the permission check below,
    // and the flag is passed to updateWidgets on success.
    val isLocationAccessible = locationId == "TwcLocation 1"
    if (isLocationAccessible) {
        val hasLocationAccess = worker.widgetUtils.hasLocationPermission(context)
        if (!hasLocationAccess) {
            worker.updateWidgets(false, null, false)
            return ListenableWorker.Result.failure()
        }
    }
    val weatherPath =
        context.getString(R.string.weather_widget_base_path)

    // Must stay identical to the URL built in WeatherWidgetRemoteViewsFactory.updateDataset,
    // because it is the cache key; e.g. latitude 18.4 and longitude -66.1 give
    // .../latest.json/?geocode=18.4,-66.1&context=widget&version=v18.
    val url = String.format(
        "%s/latest.json/?geocode=%s,%s&context=widget&version=v18",
        weatherPath,
        fastGuideItem.latitude,
        fastGuideItem.longitude
    )

    val apiWeatherResult = worker.weatherRepository.api.service().fetch(url)

    when (apiWeatherResult) {
        is ApiResult.Success -> {
            val weatherForecast = apiWeatherResult.value

            // Cached before the widgets update, so the list factory finds the forecast when it is
            // notified.
            worker.cache.put(
                url,
                weatherForecast
            )

            weatherForecast.let {
                worker.updateWidgets(true, it, isLocationAccessible)
            }

            return ListenableWorker.Result.success()
        }

        else -> {
            worker.updateWidgets(true, null, false)
            return ListenableWorker.Result.failure()
        }
    }
}
