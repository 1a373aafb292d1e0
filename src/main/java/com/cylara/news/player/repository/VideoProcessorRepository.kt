package com.cylara.news.player.repository

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.util.EventLogger
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.model.Video
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.player.state.Active
import com.cylara.news.player.state.Inactive
import com.cylara.news.player.state.InactivePostTransition
import com.cylara.news.player.state.PipState
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.player.state.VideoState
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.videoplayer.ads.FwConfig
import com.cylara.news.videoplayer.smil.SmilContent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Owns the app's one shared ExoPlayer and its state: what is loaded, the volume, and the
 * picture-in-picture phase. Screens read [videoStateFlow]; HomeActivity switches to the Watch tab
 * when picture-in-picture is expanded back.
 */
@Singleton
class VideoProcessorRepository @Inject constructor(
    @param:ApplicationContext val context: Context,
    val configUtils: ConfigUtils,
) {
    /** The state of the shared player; null until a video is loaded. */
    val videoStateFlow = MutableStateFlow<VideoPlayerState?>(null)
    val flow: Flow<VideoPlayerState?> get() = videoStateFlow

    /** The picture-in-picture phase. */
    val state: MutableStateFlow<PipState>? = MutableStateFlow(Inactive())
    val pipManager = PipManager()

    /** The view model whose video the shared player plays; only it receives [flow]'s results. */
    var activeViewModel: PlayerFragmentViewModel? = null
    val playerViewModel: PlayerFragmentViewModel? get() = activeViewModel
    var player: ExoPlayerWrapper? = null
    val playerFactory = PlayerFactory { ExoPlayerWrapper(isNewPlayer = true) }
    var currentPlayer = ExoPlayerWrapper(isNewPlayer = false)
    var currentSmil: SmilContent? = null
    var currentVideo: Video? = null
    val eventLogger = EventLogger()

    /** The user's volume; NaN until one is chosen. */
    var volume = Float.NaN
    val mutedVolume = 0f
    /** The volume last set by a mute change; NaN when none happened. */
    var cachedVolume = Float.NaN
    var autoPlay = true
    var autoPlayMuted = true
    var keepPlaying = false

    var playRequested = false
    var isBroadcastMode = false
    var isResumed = false
    var resumeFromBackground = false
    var pendingAutoPlay: Boolean? = null
    var getRequestPipState = false
    var pipOldState = false

    var isInPip = false
    /** True while the app moves the player between screens, so leaving PiP opens no screen. */
    var isTransitioning = false
    val playWhenReady: Boolean get() = sharedPlayer?.playWhenReady == true

    /** Picture-in-picture ended: closed by the user, or expanded back to the app. */
    fun setPipClosed(closed: Boolean) {
        isInPip = false
        updatePipState(if (closed) Inactive() else InactivePostTransition())
    }

    fun releasePlayer(player: ExoPlayer?) = release(player)

    fun pause() {
        sharedPlayer?.pause()
    }

    val hasActivePlayer: Boolean? get() = sharedPlayer?.let { !it.isReleased }
    val playerState: VideoState? get() = videoStateFlow.value as? VideoState

    fun interface PlayerFactory {
        fun create(): ExoPlayerWrapper
    }

    inner class PipManager {
        fun isInPipMode(): Boolean = state?.value is Active
    }

    fun fwConfig() = FwConfig(
        networkId = FW_NETWORK_ID,
        siteSection = configUtils.getSiteId(),
    )

    fun setBroadcastHandled(handled: Boolean) {
        isBroadcastMode = !handled
    }

    /** Mutes or unmutes the shared player and remembers the choice for the next video. */
    fun updateMute(muted: Boolean, backgroundPlayback: Boolean) {
        volume = if (muted) mutedVolume else 1f
        cachedVolume = volume
        sharedPlayer?.volume = volume
        keepPlaying = backgroundPlayback
    }

    fun release(player: ExoPlayer?) {
        player ?: return
        player.release()
        if (player === sharedPlayer) sharedPlayer = null
    }

    fun updatePipState(pipState: PipState) {
        state?.value = pipState
        (videoStateFlow.value as? VideoState)?.let { videoStateFlow.value = it.copy(pipState = pipState) }
    }

    companion object {
        /** The FreeWheel network the app's ads are booked on. */
        const val FW_NETWORK_ID = 1

        /** The one player every screen plays through; rebuilt when released. */
        var sharedPlayer: ExoPlayer? = null
    }
}

/** The renderers of the shared player. */
@androidx.media3.common.util.UnstableApi
fun Context.newExoplayerInstance(): androidx.media3.exoplayer.RenderersFactory =
    androidx.media3.exoplayer.DefaultRenderersFactory(this)
