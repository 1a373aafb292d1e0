/*
 * Exposes the shared ExoPlayer to the picture-in-picture screen. It also marks the repository as
 * in picture-in-picture once that mode is entered.
 */
package com.cylara.news.player

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.player.state.Active
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** PIPActivity's view of the shared player. */
@HiltViewModel
class ComposeVideoPlayerViewModel @Inject constructor(
    val playerManager: VideoProcessorRepository,
) : ViewModel() {
    /**
     * Read anew from the repository's shared player on each access, so it can be null and can
     * change between reads.
     */
    val exoPlayer: ExoPlayer? get() = VideoProcessorRepository.sharedPlayer

    fun onEnterPictureInPicture() {
        playerManager.isInPip = true
        playerManager.updatePipState(Active)
    }
}
