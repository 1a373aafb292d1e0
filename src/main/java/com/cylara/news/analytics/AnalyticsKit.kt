package com.cylara.news.analytics

import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Config

/**
 * One analytics destination registered with [AnalyticsDispatcher]. [onEvent] receives every
 * event; the other calls are the page and player moments the screens report, and each of them
 * reaches [onEvent] as an event unless a kit handles it itself.
 */
interface AnalyticsKit {

    fun onEvent(event: AnalyticsEvent)

    fun onConfig(config: Config) =
        onEvent(AnalyticsEvent.of("config_loaded"))

    fun onMeta(meta: Meta) =
        onEvent(AnalyticsEvent("page_meta", AnalyticsUtils.metaContext(meta)))

    fun onPost(post: Post) =
        onEvent(AnalyticsEvent("post_view", AnalyticsUtils.postContext(post)))

    fun onVideo(video: Video) =
        onEvent(AnalyticsEvent("video_view", AnalyticsUtils.postContext(video)))

    fun trackPageView(post: Post?) =
        onEvent(AnalyticsEvent("page_view", post?.let { AnalyticsUtils.postContext(it) }.orEmpty()))

    fun trackVideoStart() =
        onEvent(AnalyticsEvent.of("video_session_start"))

    /** Playback of [video] started or resumed. */
    fun onStartEvent(video: Video) =
        onEvent(AnalyticsEvent("video_play", AnalyticsUtils.postContext(video)))

    /** Playback paused or stopped. */
    fun onStopEvent() =
        onEvent(AnalyticsEvent.of("video_stop"))

    /** Ends whatever page session is open and starts a new one. */
    fun startSuspendForced() =
        onEvent(AnalyticsEvent.of("session_restart"))

    /** The metadata of the page the new session is on. */
    fun writeInitialMetadata(meta: Meta) =
        onEvent(AnalyticsEvent("session_metadata", AnalyticsUtils.metaContext(meta)))

    /** The user is now reading [post]. */
    fun startTracking(post: Post) =
        onEvent(AnalyticsEvent("engagement_start", AnalyticsUtils.postContext(post)))

    /** The user left the post given to [startTracking]. */
    fun stopTracking() =
        onEvent(AnalyticsEvent.of("engagement_stop"))
}
