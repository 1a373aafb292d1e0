/*
 * Runs whenever WorkManager starts a scheduled or one-time widget fetch. It downloads the feed,
 * stores it in the shared in-memory cache and then redraws every news widget, whose lists read
 * that cache.
 */
package com.cylara.news.appwidget.news

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.cache.InMemoryCache
import com.cylara.news.network.model.NewsFeed
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/** Fetches the widget feed into the in-memory cache, then redraws the news widgets. */
@HiltWorker
class NewsAppWidgetWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val apiClient: ApiClient,
    private val cache: InMemoryCache,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = try {
        val feed: NewsFeed = apiClient.get(FEED_PATH, NewsFeed::class.java)
        // The feed is cached before the redraw, so the lists that reload during updateAll find the
        // new feed.
        cache.put(FEED_PATH, feed)
        NewsAppWidgetProvider.updateAll(applicationContext)
        Result.success()
    } catch (e: Exception) {
        Timber.w(e, "News widget feed failed")
        // Any failure asks WorkManager to run the work again later. Until then the cache keeps
        // whatever feed it held before.
        Result.retry()
    }

    companion object {
        /**
         * Also serves as the cache key, so whatever reads the widget feed from the cache must use
         * this same string.
         */
        const val FEED_PATH = "/apps/mobile/v18/widget/news"
    }
}
