package com.cylara.news

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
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
 * plays that video in the pager's one ExoPlayer, and [state] is what the page shows (loading, the
 * video, or the error that offers a retry).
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
    private var wrapper: ExoPlayerWrapper? = null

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
        load()
    }

    /** Loads the current video again after an error. */
    fun retry() = load()

    private fun load() {
        val video = playlist.videos[currentIndex]
        mutableState.value = Loading
        wrapper = null
        // Posted: the pages shown mid-swipe each set their page as they compose; the last one wins.
        viewModelScope.launch(Dispatchers.Main) {
            if (playlist.videos[currentIndex] !== video) return@launch
            val exo = player ?: ExoPlayer.Builder(context).setRenderersFactory(context.newExoplayerInstance()).build()
                .also { it.addListener(this@VerticalPlayerViewModel); player = it }
            exo.setMediaItem(MediaItem.fromUri(video.asset?.url ?: video.url.orEmpty()))
            exo.prepare()
            exo.playWhenReady = true
            wrapper = ExoPlayerWrapper(isNewPlayer = true).also { it.player = exo; it.video = video }
        }
    }

    /** The video shows once its player is ready (its duration known); later buffering marks it loading. */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val state = mutableState.value
        if (state is VideoState) {
            mutableState.value = state.copy(isLoading = playbackState == Player.STATE_BUFFERING)
        } else if (state is Loading && playbackState == Player.STATE_READY && player?.duration != C.TIME_UNSET) {
            val loaded = wrapper ?: return
            mutableState.value = VideoState(true, loaded.exoPlayer?.volume ?: 1f, false, false, null, null, null, loaded, Inactive(), false)
        }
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
            mutableState.value = (mutableState.value as? VideoState)?.copy(volume = state.volume, isCaptionsEnabled = state.isCaptionsEnabled) ?: return
        }
    }

    fun onPlayerStateChanged(video: Video, dragging: Boolean) {
        seeking = dragging
    }

    fun onVideoStarted(video: Video) = Timber.d("vertical video ${video.id} started")

    fun onPlayerStopped(state: VideoState) {
        state.playerWrapper.exoPlayer?.pause()
    }

    /**
     * A page's screen went. The one player is the pager's (released in onCleared); the going screen
     * stopped it, so the page still shown plays on.
     */
    fun releasePlayer() {
        if (mutableState.value is VideoState) player?.play()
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
        player?.release()
        player = null
    }
}
