/*
 * Supplies the rows of the medium news widget's list. It copies posts from an in-memory cache into
 * a local list when it is created and on each data-set change. For each post it builds one row
 * with an eyebrow, a title, a click fill-in intent and a rounded image that is fetched
 * synchronously. When the cache yields no items, the list is left as it was and the provider is
 * asked to schedule a refresh through WorkManager. A single-permit semaphore guards the list
 * between loadPosts and getViewAt.
 */
package com.cylara.news.appwidget.news

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cylara.news.network.api.cache.InMemoryCache
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.State
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class NewsWidgetRemoteViewsFactory(private val context: Context,
                                   intent: Intent,
                                   private val cache: InMemoryCache,
                                   private val workManager: WorkManager) :
        RemoteViewsService.RemoteViewsFactory {

    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent lacks the extra; here it is only logged.
     */
    private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * Shared by loadPosts and getViewAt; each load replaces its whole contents under the lock.
     */
    private val posts = mutableListOf<Post>()

    /**
     * Create a Semaphore that permits only one thread to access a shared resource at a time
     */
    private val lock = Semaphore(1)

    override fun onCreate() {
        Timber.d("onCreate: appWidgetId: $appWidgetId")
        loadPosts()
    }

    override fun onDataSetChanged() {
        // Reload the posts from the in-memory cache
        Timber.d("onDataSetChanged:")
        loadPosts()
    }

    override fun hasStableIds() = true

    override fun getViewAt(index: Int): RemoteViews {
        val remoteView =
            RemoteViews(
                context.packageName,
                R.layout.layout_app_widget_news_medium_feed_item
            )
        // Waits at most three seconds for the permit, and the return value is not checked before
        // the list is read.
        lock.tryAcquire(3L, TimeUnit.SECONDS)
        val item = try {
            // An empty list yields the bare row layout rather than indexing into nothing; the
            // finally block still releases the lock on this early return.
            if (posts.isEmpty()) return remoteView
            posts[index]
        } finally {
            lock.release()
        }

        // Eyebrow
        val state = item.attributes?.state
        // Breaking states replace the post's eyebrow with the localized breaking label and the
        // breaking color; otherwise the post's own eyebrow text, which may be null, gets the
        // regular eyebrow color.
        if (state == State.BREAKING || state == State.BREAKING_WITH_EYEBROW) {
            context.getText(R.string.breaking)
                .toString() to R.color.news_widget_eyebrow_breaking
        } else {
            item.eyebrow?.text to R.color.news_widget_medium_text_eyebrow
        }.let {
            remoteView.setTextViewText(R.id.tv_news_widget_medium_eyebrow, it.first)
            remoteView.setTextColor(
                R.id.tv_news_widget_medium_eyebrow,
                context.getColor(it.second))
        }

        // Body
        remoteView.setTextViewText(R.id.tv_news_widget_medium_body, item.title)
        // Bundle for storing article data, type, and size
        val extras = Bundle().apply {
            putString("com.cylara.news.appwidget.widget.type", "news")
            putString(
                "com.cylara.news.appwidget.widget.size",
                "m"
            )
            // The position is one-based, so index 0 is stored as 1.
            putInt(
                "com.cylara.news.appwidget.widget.article.position",
                index + 1 // For index 0, its the first (1st) article
            )
            putParcelable("com.cylara.news.appwidget.widget.selected.article", item)
        }

        // Combined with the template PendingIntent set on the list, so only the data URI and the
        // extras bundle are supplied per row.
        val fillInIntent = Intent().apply {
            data = Uri.parse(item.url)
            putExtra("com.cylara.news.appwidget.extras", extras)
        }
        remoteView.setOnClickFillInIntent(R.id.rl_news_widget_medium_feed_item, fillInIntent)

        // Image
        item.featuredImage?.url
            .also { imageUrl ->
                val width = context.resources
                    .getDimensionPixelSize(R.dimen.app_widget_news_medium_article_image_size)
                val height = context.resources
                    .getDimensionPixelSize(R.dimen.app_widget_news_medium_article_image_size)
                val cornerRadius = context.resources
                    .getDimensionPixelSize(R.dimen.app_widget_news_medium_article_image_corner_radius)

                // submit().get() blocks this call until Glide delivers a bitmap resized to width
                // by height with rounded corners; any exception shows the loading drawable
                // instead.
                try {
                    val value = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .timeout(900000)
                        .placeholder(R.drawable.app_widget_news_medium_img_loading)
                        .error(R.drawable.app_widget_news_medium_img_loading)
                        .override(width, height)
                        .transform(RoundedCorners(cornerRadius))
                        .submit()
                    remoteView.setImageViewBitmap(
                        R.id.iv_news_widget_medium_news_img,
                        value.get()
                    )
                } catch (e: Exception) {
                    remoteView.setImageViewResource(
                        R.id.iv_news_widget_medium_news_img,
                        R.drawable.app_widget_news_medium_img_loading
                    )
                }
            }
        return remoteView
    }

    /**
     * Read without the lock, so it reflects whatever the last load left in the list.
     */
    override fun getCount() = posts.size

    override fun getLoadingView() = RemoteViews(
        context.packageName,
        R.layout.layout_app_widget_news_medium_feed_loading_item
    )

    /**
     * Ids equal positions, so after a reload the same id can refer to a different post.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getViewTypeCount() = 1

    override fun onDestroy() {
        posts.clear()
    }

    /**
     * Reads the feed cached under the widget path. A cache miss or an empty item list falls
     * through the elvis to a refresh. If the items exist but none is a Post, mapNotNull returns an
     * empty list that still reaches also and clears the posts.
     */
    private fun loadPosts() {
        (cache.get("/apps/mobile/v18/widget/news") as NewsFeed?)
            ?.data
            ?.items
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull { it as? Post }
            ?.also {
                // Unlike getViewAt, this blocks with no timeout until the permit is free.
                lock.acquire()
                posts.clear()
                posts.addAll(it)
                lock.release()
            } ?: NewsAppWidgetProvider().scheduleRefresh(context, workManager)
    }
}
