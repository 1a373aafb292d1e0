package com.cylara.news.mmp

import android.content.Context
import com.cylara.news.mmp.events.BranchAnalyticsEvent
import com.cylara.news.mmp.events.VideoEvent
import timber.log.Timber

/**
 * Reports app events to the measurement partner. The partner's SDK is not part of this build, so
 * each event is written to the log; nothing is reported before the application has set [context].
 */
object BranchAnalytics {

    var context: Context? = null

    fun trackEvent(event: BranchAnalyticsEvent) {
        if (context == null) {
            Timber.w("Branch event %s dropped: no context yet", event.name)
            return
        }
        Timber.d("Branch event %s", event)
    }

    fun logEvent(event: BranchAnalyticsEvent) = trackEvent(event)

    fun logStreamStart(event: VideoEvent) = trackEvent(event)

    fun logCompletion(streamType: VideoEvent.StreamType, completionType: VideoEvent.CompletionType) =
        trackEvent(VideoEvent.create(streamType, completionType))

    fun trackVideoCompletion(streamType: VideoEvent.StreamType, completionType: VideoEvent.CompletionType) =
        logCompletion(streamType, completionType)
}
