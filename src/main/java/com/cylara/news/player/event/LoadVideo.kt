package com.cylara.news.player.event

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.model.Video
import kotlinx.coroutines.CoroutineScope

/**
 * The request to play [startVideo]: the ad and tracking details of the item and how it starts.
 * [invoke] reads them from the video and the saved state.
 */
class LoadVideo(
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val roomDatabase: NbcRoomDatabase,
    private val scope: CoroutineScope,
) {
    lateinit var startVideo: Video
    lateinit var item: Item
        private set
    var config: Config? = null
        private set
    /** The signed-in user's token for entitled streams; null when signed out. */
    var accessToken: String? = null

    operator fun invoke() {
        item = Item(startVideo)
        config = Config(mutedAutoPlay = savedStateHandle.get<Boolean>(KEY_MUTED_AUTOPLAY) == true)
    }

    class Config(val mutedAutoPlay: Boolean)

    /** The ad request details of a video. */
    class Item(private val video: Video) {
        fun adTag(): String? = video.url
        fun adMobility(): String? = if (video.isLive() == true) "live" else "vod"
        fun duration(): Long = video.getDuration()
        fun isTrackingAllowed(): Boolean? = null
        fun networkName(): String? = video.networkObjectId
    }

    companion object {
        const val KEY_MUTED_AUTOPLAY = "muted-autoplay"
    }
}
