package com.cylara.news.analytics

import android.os.SystemClock
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import java.util.Locale
import java.util.concurrent.TimeUnit

object AnalyticsUtils {

    /**
     * The id analytics knows a post by: its syndication id, else its network object id, else its
     * own id; "" when it has none.
     */
    fun getContentId(post: Post): String =
        listOf(post.syndicateId, post.networkObjectId, post.id)
            .firstOrNull { !it.isNullOrEmpty() }
            .orEmpty()

    /**
     * A playback position or length as "m:ss", or "h:mm:ss" from one hour on. Negative values,
     * such as an unknown duration, show as "0:00".
     */
    fun formatTime(timeMs: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMs.coerceAtLeast(0L))
        return clock(totalSeconds)
    }

    /**
     * A remaining time as "m:ss", counted up to the next whole second, so 14.2 s left shows
     * "0:15" and the countdown only reaches "0:00" at the end.
     */
    fun formatDuration(remainingMs: Long): String {
        val ms = remainingMs.coerceAtLeast(0L)
        return clock((ms + 999L) / 1000L)
    }

    private fun clock(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    /** The web address of a post: its page url, else the link the app opens. */
    internal fun postUrl(post: Post): String? =
        post.url?.takeIf { it.isNotEmpty() } ?: post.link?.takeIf { it.isNotEmpty() }

    internal fun postContext(post: Post): Map<String, String> = AnalyticsEvent.contextOf(
        "content_id" to getContentId(post).ifEmpty { null },
        "title" to post.title,
        "url" to postUrl(post),
        "path" to post.path,
        "content_type" to post.contentType
    )

    internal fun metaContext(meta: Meta): Map<String, String> = AnalyticsEvent.contextOf(
        "name" to meta.name,
        "title" to meta.title,
        "url" to meta.url,
        "path" to meta.path,
        "section" to meta.section,
        "sub_section" to meta.subSection,
        "content_type" to meta.contentType,
        "template" to meta.template
    )

    internal fun now(): Long = SystemClock.elapsedRealtime()
}
