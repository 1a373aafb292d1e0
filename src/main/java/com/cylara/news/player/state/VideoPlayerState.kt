package com.cylara.news.player.state

import com.cylara.news.player.PlayerConfig
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.ads.PrerollConfig

/** Picture-in-picture phase of the shared player. */
sealed class PipState

/** The activity has been asked to enter picture-in-picture. */
object Launching : PipState()

/** The player is shown in picture-in-picture. */
object Active : PipState()

/** No picture-in-picture. */
open class Inactive : PipState()

/** Picture-in-picture has just been left by expanding it back to the app. */
class InactivePostTransition : Inactive()

/** What the shared player shows: loading, an error, a pre-roll or the content. */
sealed class VideoPlayerState {
    abstract fun pipState(): PipState?
}

/** A state that has a prepared player. */
interface MediaState {
    val playerWrapper: ExoPlayerWrapper
}

object Loading : VideoPlayerState() {
    override fun pipState(): PipState? = null
}

class ErrorState(val error: Throwable? = null, val pipState: PipState = Inactive()) : VideoPlayerState() {
    override fun pipState() = pipState
}

/** A pre-roll ad runs before [playerWrapper]'s content. */
class AdRollState(
    override val playerWrapper: ExoPlayerWrapper,
    val playback: VideoState,
    val isPaused: Boolean = false,
) : VideoPlayerState(), MediaState {
    override fun pipState() = playback.pipState
}

/** The content loaded into the shared player, with the settings it starts with. */
data class VideoState(
    val autoPlay: Boolean,
    val volume: Float,
    val hasTextTrack: Boolean,
    val keepPlaying: Boolean,
    val preRollConfig: PrerollConfig?,
    val playerConfig: PlayerConfig?,
    val videoConfig: VideoConfig?,
    val player: ExoPlayerWrapper,
    val pipState: PipState,
    val userInteracted: Boolean,
    val isLoading: Boolean = false,
    val isCaptionsEnabled: Boolean = hasTextTrack,
) : VideoPlayerState(), MediaState {
    override val playerWrapper: ExoPlayerWrapper get() = player
    val playWhenReady: Boolean get() = autoPlay
    val hasCaptions: Boolean get() = hasTextTrack
    val isPlaying: Boolean get() = player.player?.isPlaying == true
    /** The picture-in-picture change this state reports. */
    val changed: PipState get() = pipState
    override fun pipState() = pipState
}
