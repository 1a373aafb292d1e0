/*
 * Gives each weather widget that binds its hourly list a new factory. The factory is built from
 * the request intent, the injected cache, preference and config objects, and the app's
 * WorkManager, and it does the list work.
 */
package com.cylara.news.widget

import android.content.Intent
import android.widget.RemoteViewsService
import androidx.work.WorkManager
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.api.cache.InMemoryCache
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Serves the weather widget's hourly list from the cached forecast. */
@AndroidEntryPoint(RemoteViewsService::class)
class WeatherWidgetRemoteViewsService : Hilt_WeatherWidgetRemoteViewsService() {
    /**
     * Hilt injects these fields when the service is created, before any factory is built.
     */
    @Inject lateinit var cache: InMemoryCache
    @Inject lateinit var preferenceStorage: PreferenceStorage
    @Inject lateinit var configUtils: ConfigUtils

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = WeatherWidgetRemoteViewsFactory(
        applicationContext, intent, cache, preferenceStorage, configUtils, WorkManager.getInstance(applicationContext)
    )
}
