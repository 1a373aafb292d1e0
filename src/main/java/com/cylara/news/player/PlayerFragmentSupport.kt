package com.cylara.news.player

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.live.loadImageFromUrl
import com.cylara.news.videoplayer.view.NbcPlayerView

/**
 * Ticks once a second while the player fragment plays (message MSG_PLAYBACK) and tells the detail
 * fragment when the content has started.
 */
@UnstableApi
class VideoPlaybackHandler(
    private val playerView: NbcPlayerView?,
    private val detailFragment: DetailBaseFragment<*>?,
) : Handler(Looper.getMainLooper()) {
    private var started = false

    override fun handleMessage(msg: Message) {
        if (msg.what != PlayerFragment.MSG_PLAYBACK) return
        val player = playerView?.player ?: return
        if (!started && player.isPlaying) {
            started = true
            detailFragment?.onVideoEvent(VideoEvent.VIDEO_START)
        }
        sendEmptyMessageDelayed(PlayerFragment.MSG_PLAYBACK, TICK_MS)
    }

    private companion object {
        const val TICK_MS = 1000L
    }
}

/** The video's featured image, shown for a live broadcast before it is played. */
@Composable
fun LeadVideoImage(video: Video) {
    AndroidView(
        factory = { ImageView(it) },
        modifier = Modifier.fillMaxSize(),
        update = { it.loadImageFromUrl(video.featuredImage?.url.orEmpty(), ImageView.ScaleType.CENTER_CROP, false) },
    )
}
