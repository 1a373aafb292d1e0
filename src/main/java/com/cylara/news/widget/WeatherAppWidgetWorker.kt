package com.cylara.news.widget

import android.content.Context
import android.view.View
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.api.cache.InMemoryCache
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.widget.medium.WeatherAppWidgetMedium
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Fetches the selected location's forecast into the cache and redraws the weather widgets. */
@HiltWorker
class WeatherAppWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted params: WorkerParameters,
    val widgetUtils: WeatherWidgetHelper,
    val weatherRepository: WeatherRepository,
    val cache: InMemoryCache,
    private val preferenceStorage: PreferenceStorage,
    private val configUtils: ConfigUtils,
) : CoroutineWorker(context, params) {

    val database: NbcRoomDatabase get() = NbcRoomDatabase.createDatabase(context.applicationContext)

    override suspend fun doWork(): Result = doWorkStraight(this)

    /**
     * With a forecast every widget shows it ([isLocationAccessible] shows the location icon);
     * without one each shows its message: "unable to load" when [hasAccess], else "location denied".
     */
    fun updateWidgets(hasAccess: Boolean, forecast: WeatherForecast?, isLocationAccessible: Boolean) {
        widgetUtils.widgetIds(context).forEach { id ->
            if (forecast?.currentObservation() != null) {
                WeatherAppWidgetMedium.updateWidget(context, id, forecast, preferenceStorage, database, configUtils, isLocationAccessible)
            } else {
                WeatherAppWidgetMedium.showLoading(context, id, View.INVISIBLE, hasAccess)
            }
        }
    }
}
