/*
 * Two media3 analytics listeners pass the shared player's play state on to tracking. The Adobe one
 * sends the playhead in seconds whenever playback stops. The comScore one sends its content
 * metadata once, then play, pause and end. Both read the ExoPlayer they were built with rather
 * than the event time, so each must be attached to that same player.
 */
package com.cylara.news.player.listener

import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.comscore.streaming.ContentMetadata
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.model.room.FastGuideItemModel
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.ads.PrerollConfig

/** Reports the content's playhead to Adobe media tracking when playback pauses or ends. */
@UnstableApi
class AdobeMediaAnalyticsListener(
    private val analyticsManager: AnalyticsManager,
    private val player: ExoPlayer,
    private val fastGuideItem: FastGuideItemModel?,
) : AnalyticsListener {
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        // currentPosition is in milliseconds, so 12,500 ms is sent as 12.5; this runs on every
        // change to not playing, buffering included.
        if (!isPlaying) analyticsManager.trackVideoProgress(player.currentPosition / 1000.0)
    }
}

/** Reports content play, pause and end to comScore with the content's metadata. */
@UnstableApi
class ComscoreAnalyticsListener(
    private val comScoreManager: ComScoreManager,
    private val player: ExoPlayer,
    videoConfig: VideoConfig,
    prerollConfig: PrerollConfig,
    c4: String,
) : AnalyticsListener {
    val metadata: ContentMetadata = ContentMetadata.Builder()
        .uniqueId(videoConfig.videoId)
        .length(prerollConfig.isEU)
        .customLabels(mapOf("c4" to c4, "ns_st_pr" to videoConfig.pageName, "ns_st_pu" to prerollConfig.publisherName))
        .build()
    private var metadataSent = false

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        val analytics = comScoreManager.streamingAnalytics
        if (isPlaying) {
            // Metadata goes out only before the first notifyPlay; later resumes send play alone.
            if (!metadataSent) analytics.setMetadata(metadata)
            metadataSent = true
            analytics.notifyPlay()
        } else if (player.playbackState != Player.STATE_ENDED) {
            // Skipped once playback has ended, because onPlaybackStateChanged reports the end
            // through notifyEnd instead of a pause.
            analytics.notifyPause()
        }
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        if (state == Player.STATE_ENDED) comScoreManager.streamingAnalytics.notifyEnd()
    }
}
