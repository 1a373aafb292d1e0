/*
 * Hands each news widget list a new factory built from the application context, the request
 * intent, the shared feed cache and WorkManager.
 */
package com.cylara.news.appwidget.news

import android.content.Intent
import android.widget.RemoteViewsService
import androidx.work.WorkManager
import com.cylara.news.network.api.cache.InMemoryCache
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Serves the news widget's list from the cached widget feed. */
@AndroidEntryPoint(RemoteViewsService::class)
class NewsWidgetRemoteViewsService : Hilt_NewsWidgetRemoteViewsService() {

    /**
     * Set by Hilt when the service is created, before any factory is built.
     */
    @Inject
    lateinit var cache: InMemoryCache

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        NewsWidgetRemoteViewsFactory(applicationContext, intent, cache, WorkManager.getInstance(applicationContext))
}
