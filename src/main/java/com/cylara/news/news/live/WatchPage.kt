package com.cylara.news.news.live

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.FastGuideItemModel
import com.cylara.news.network.model.Video
import com.cylara.news.player.state.VideoPlayerState

/** The Watch tab's page: the live stream and the FAST channel's schedule. */
data class WatchPage(
    val live: Video? = null,
    val guide: List<GuideEntry>? = null,
) {
    data class GuideEntry(val title: String = "", val startTime: Long = 0L, val endTime: Long = 0L)

    /** The programmes that have not ended yet, the one on air first. */
    fun guideItems(now: Long = System.currentTimeMillis()): List<FastGuideItemModel> =
        guide.orEmpty().filter { it.endTime > now }.sortedBy { it.startTime }
            .map { DefaultFastGuideItemModel(it.title, it.startTime, it.endTime) }
}

/** Receives the Watch tab player's states (see PlayerFragmentViewModel.handleStateChange). */
fun interface VideoController {
    fun onStateChanged(state: VideoPlayerState?, playerView: View?)
}

/** Names of the Watch tab player's view states. */
object PlayerViewModel {
    /** A player state together with the view it is shown in. */
    data class PlayerViewStateData(val state: VideoPlayerState?, val playerView: View?)
}

/** Loads [url] into this view; [circleCrop] clips it to a circle. */
fun ImageView.loadImageFromUrl(url: String, scaleType: ImageView.ScaleType, circleCrop: Boolean) {
    this.scaleType = scaleType
    if (url.isEmpty()) {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).apply(if (circleCrop) RequestOptions.circleCropTransform() else RequestOptions()).into(this)
}
