package com.cylara.news

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.cylara.news.network.model.Video
import com.cylara.news.player.repository.newExoplayerInstance
import com.cylara.news.player.state.AdRollState
import com.cylara.news.player.state.ErrorState
import com.cylara.news.player.state.Inactive
import com.cylara.news.player.state.Loading
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.player.state.VideoState
import com.cylara.news.ui.model.VideoPlayList
import com.cylara.news.utils.ExoPlayerWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The vertical pager's player. Page n shows the play list's video n modulo its size; each page change
 * plays that video in a new ExoPlayer, and [state] is what the page shows (loading, the video, or
 * the error that offers a retry).
 */
@HiltViewModel
class VerticalPlayerViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : ViewModel(), Player.Listener {

    private val mutableState = MutableStateFlow<VideoPlayerState>(Loading)
    val state: Flow<VideoPlayerState> = mutableState
    var playlist = VideoPlayList(0, emptyList())
        private set
    val currentIndex: Int get() = playlist.currentIndex
    var playerSize: Point? = null
        private set
    /** True while the user drags the time bar. */
    var seeking = false
        private set
    private var pageNumber = -1
    private var player: ExoPlayer? = null
    /** The player of the page being left, released when that page's screen goes. */
    private var previous: ExoPlayer? = null

    fun getPlayList() = playlist

    fun getPageNumber() = pageNumber

    fun updatePlayList(list: VideoPlayList, size: Point?) {
        if (list.videos != playlist.videos) playlist = list
        playerSize = size
    }

    fun setPageNumber(page: Int) {
        if (page == pageNumber || playlist.videos.isEmpty()) return
        pageNumber = page
        playlist = playlist.copy(currentIndex = page % playlist.videos.size)
        previous?.release()
        previous = player?.also { it.pause(); it.removeListener(this) }
        player = null
        load()
    }

    /** Loads the current video again after an error. */
    fun retry() = load()

    private fun load() {
        val video = playlist.videos[currentIndex]
        mutableState.value = Loading
        // Posted, so a leaving page's releasePlayer (run when the frame applies) comes first.
        viewModelScope.launch(Dispatchers.Main) {
            val exo = player ?: ExoPlayer.Builder(context).setRenderersFactory(context.newExoplayerInstance()).build()
                .also { it.addListener(this@VerticalPlayerViewModel); player = it }
            exo.setMediaItem(MediaItem.fromUri(video.asset?.url ?: video.url.orEmpty()))
            exo.prepare()
            exo.playWhenReady = true
            val wrapper = ExoPlayerWrapper(isNewPlayer = true).also { it.player = exo; it.video = video }
            mutableState.value = VideoState(true, exo.volume, false, false, null, null, null, wrapper, Inactive(), false, isLoading = true)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val state = mutableState.value as? VideoState ?: return
        mutableState.value = state.copy(isLoading = playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_IDLE)
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.w(error, "vertical video failed")
        mutableState.value = ErrorState(error)
    }

    /** A tap on the video plays or pauses it; a control (mute, captions) hands the state it asks for. */
    fun onPlayerEvent(video: Video, state: VideoPlayerState, tapped: Boolean) {
        val exo = player ?: return
        if (tapped) {
            if (exo.isPlaying) exo.pause() else exo.play()
        } else if (state is VideoState && state.playerWrapper.video == video) {
            exo.volume = state.volume
            mutableState.value = state
        }
    }

    fun onPlayerStateChanged(video: Video, dragging: Boolean) {
        seeking = dragging
    }

    fun onVideoStarted(video: Video) = Timber.d("vertical video ${video.id} started")

    fun onPlayerStopped(state: VideoState) {
        state.playerWrapper.exoPlayer?.pause()
    }

    /** Releases the left page's player, or the current one when the pager itself goes. */
    fun releasePlayer() {
        (previous ?: player.also { player = null })?.release()
        previous = null
    }

    fun updateAdState(state: AdRollState, paused: Boolean) {
        if (state.isPaused != paused) mutableState.value = AdRollState(state.playerWrapper, state.playback, paused)
    }

    fun onAdEvent(event: String) = Timber.d("vertical ad event $event")

    fun registerFriendlyObstruction(view: View, reason: String) = Timber.d("ad obstruction $reason: ${view.id}")

    /** The ad's controls act on its player: play/pause and mute. */
    fun onAdControlClicked(control: String, enabled: Boolean) {
        val exo = player ?: return
        when (control) {
            com.cylara.news.player.PlayerFragment.PLAY_CLICKED -> if (enabled) exo.pause() else exo.play()
            com.cylara.news.player.PlayerFragment.MUTE_CLICKED -> exo.volume = if (enabled) 0.9f else 0f
        }
    }

    override fun onCleared() {
        previous?.release()
        player?.release()
    }
}
