package com.cylara.news.player

import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import com.cylara.news.analytics.adobe.VideoEvent

/** Receives the shared player's events. */
interface ListenerProvider : Player.Listener

/** Receives the shared player's rendered-frame callbacks. */
@UnstableApi
interface VideoPlayerStateDelegate : VideoFrameMetadataListener {
    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long, releaseTimeNs: Long, format: androidx.media3.common.Format,
        mediaFormat: android.media.MediaFormat?,
    ) {}
}

/** Told when the content has played to its end. */
fun interface VideoCompletionListener {
    fun onVideoComplete()
}

/** Told about ad and content start/end events of the embedded player. */
interface VideoAnalyticsListener {
    fun onVideoEvent(event: VideoEvent)
}

/** What the share button shares. */
data class ShareContent(
    val id: String?,
    val title: String?,
    val description: String?,
    val imageInfo: String?,
    val shareInfo: String?,
)
