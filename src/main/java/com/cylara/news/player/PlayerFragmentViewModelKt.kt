/*
 * Holds the step helpers of PlayerFragmentViewModel. runSmilContent records the SMIL and start
 * video on the repository, loads the stream and publishes the resulting state to both the
 * repository flow and the view model's LiveData. The other functions reset per-video state or turn
 * player callbacks into one-off events on oneOffPlayerState.
 */
package com.cylara.news.player

import android.graphics.Point
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import com.cylara.news.player.repository.loadVideoForPlaying
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.smil.SmilContent
import unnamed.AndroidViewFactory

/**
 * Loads [smilContent]'s stream into the shared player for [vm]'s start video and hands the
 * resulting state to the player screen. A missing stream is reported on smilUnavailable.
 */
@UnstableApi
suspend fun runSmilContent(
    vm: PlayerFragmentViewModel,
    playerConfig: PlayerConfig?,
    playerDimensions: Point?,
    smilContent: SmilContent?,
    providePlayerView: AndroidViewFactory?,
) {
    val repository = vm.videoProcessorRepository
    // A missing SMIL, or one without a video, is reported and stops here before the repository is
    // touched.
    if (smilContent?.video == null) {
        vm.smilUnavailable.emit(Unit)
        return
    }
    val video = vm.getStartVideo()
    repository.currentSmil = smilContent
    repository.currentVideo = video
    vm.videoConfig = VideoConfig(pageName = video.title.orEmpty(), videoId = video.id.toString())
    // Without startLoadVideo, the repository and videoConfig are already set, but nothing is
    // loaded or published.
    val loadVideo = vm.startLoadVideo ?: return
    val state = repository.loadVideoForPlaying(loadVideo, playerConfig, vm.videoConfig, smilContent)
    vm.prerollConfig = state.preRollConfig
    // The view model is added as a listener of the new player. A wrapper without a player leaves
    // vm.player null.
    vm.player = state.playerWrapper.player?.also { it.addListener(vm) }
    repository.videoStateFlow.value = state
    vm.liveData.value = state
}

/** Clears what the view model kept of the previous video. */
fun loadDefaultValues(vm: PlayerFragmentViewModel) {
    vm.currentTracks = null
    vm.liveFlowValue.value = false
}

suspend fun handlePlaybackStateChanged(vm: PlayerFragmentViewModel, playbackState: Int) {
    // Ended playback sets liveFlowValue to true, and loadDefaultValues sets it back to false.
    if (playbackState == Player.STATE_ENDED) vm.liveFlowValue.value = true
    vm.oneOffPlayerState.emit(PlayingState(playbackState))
}

suspend fun handlePlayerError(vm: PlayerFragmentViewModel, error: PlaybackException) {
    vm.oneOffPlayerState.emit(PlayerError(error))
}

suspend fun handleTracksChanged(vm: PlayerFragmentViewModel, tracks: Tracks) {
    vm.oneOffPlayerState.emit(TrackChange(tracks))
}
