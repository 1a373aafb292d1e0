package com.cylara.news.analytics.parsely

import android.content.Context
import android.os.SystemClock
import com.cylara.news.analytics.AnalyticsEvent
import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.network.model.Post
import timber.log.Timber

/**
 * Records the posts the user reads, as page views, and how long each was read (engaged time
 * between startTracking and stopTracking). The content analytics SDK is not part of this build,
 * so nothing is sent: the latest page views are kept in memory, under the app's package name as
 * site id.
 */
class ParselyAnalyticsKit(context: Context) : AnalyticsKit {

    data class PageView(val siteId: String, val url: String, val title: String?, val engagedMs: Long?)

    private val siteId: String = context.applicationContext.packageName

    private val views = ArrayList<PageView>()

    /** The page views recorded so far, oldest first. */
    val pageViews: List<PageView>
        get() = synchronized(views) { views.toList() }

    private var engaged: Post? = null
    private var engagedSince = 0L

    /** Only the page views of the other calls are recorded here, not every event. */
    override fun onEvent(event: AnalyticsEvent) = Unit

    override fun onPost(post: Post) = record(post, null)

    override fun trackPageView(post: Post?) {
        post?.let { record(it, null) }
    }

    override fun startTracking(post: Post) {
        stopTracking()
        engaged = post
        engagedSince = SystemClock.elapsedRealtime()
    }

    override fun stopTracking() {
        val post = engaged ?: return
        engaged = null
        record(post, SystemClock.elapsedRealtime() - engagedSince)
    }

    private fun record(post: Post, engagedMs: Long?) {
        val url = AnalyticsUtils.postUrl(post) ?: return
        val view = synchronized(views) {
            // Engaged time completes the latest view of the same page when that view has none yet.
            val index = views.indexOfLast { it.url == url }
            if (engagedMs != null && index >= 0 && views[index].engagedMs == null) {
                views[index].copy(engagedMs = engagedMs).also { views[index] = it }
            } else {
                if (views.size == MAX_VIEWS) views.removeAt(0)
                PageView(siteId, url, post.title, engagedMs).also { views.add(it) }
            }
        }
        Timber.d("Parse.ly page view %s", view)
    }

    companion object {
        private const val MAX_VIEWS = 100
    }
}
