/*
 * Handles the view model's one-off player events for PlayerFragment, collected in the fragment's
 * view lifecycle scope. When the Tracks object changes, it warns by toast about unsupported video
 * or audio. An error stops the fragment's playback handler, and a behind-live-window error also
 * resets the saved start position. Playback states hide the end card while buffering, reveal the
 * player on its first ready frame, and report completion at the end.
 */
package com.cylara.news.player

import android.view.View
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.cylara.news.analytics.adobe.VideoClickType
import com.cylara.news.analytics.adobe.VideoEvent
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerStateCollector(
    private val fragment: PlayerFragment
) : FlowCollector<OneOffPlayerState> {

    override suspend fun emit(value: OneOffPlayerState) {

        when (value) {

            is TrackChange -> {
                // Compared by identity, so a re-emitted Tracks instance already stored below is
                // ignored.
                if (value.tracks !== fragment.viewModel.currentTracks) {
                    if (value.tracks.containsType(2)) { // 2 - C.TRACK_TYPE_VIDEO
                        // With true, a track counts as supported even if it exceeds the device's
                        // reported capabilities, so the toast shows only when no track of that
                        // type can play at all.
                        val isSupported =
                            value.tracks.isTypeSupported(2, true)

                        if (!isSupported) {
                            Toast.makeText(
                                fragment.requireContext(), R.string.error_unsupported_video,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    if (value.tracks.containsType(1)) { // 1 - C.TRACK_TYPE_AUDIO
                        val isSupported =
                            value.tracks.isTypeSupported(1, true)

                        if (!isSupported) {
                            Toast.makeText(
                                fragment.requireContext(), R.string.error_unsupported_audio,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    fragment.viewModel.currentTracks = value.tracks

                }
            }

            is PlayerError -> {
                // Pending playback updates stop on any error.
                fragment.playbackHandler?.removeMessages(PlayerFragment.MSG_PLAYBACK)

                // When playback falls behind the live window, reset the saved position so the player restarts at the live edge
                if (value.error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    fragment.viewModel.savedStateHandle.apply {
                        this["auto-pause"] = false
                        // -1 makes startPlayback skip its seek, and C.TIME_UNSET leaves no saved
                        // position.
                        this["start-item-idx"] = -1
                        this["start-posi"] = C.TIME_UNSET
                    }
                }
            }

            is PlayingState -> {
                when (value.playbackState) {
                    Player.STATE_BUFFERING -> {

                        // Touches binding only while the fragment's view is attached.
                        if (fragment.isViewAttached()) {

                            if (fragment.binding.endVideo.visibility == View.VISIBLE) {
                                fragment.setEndCardVisible(false)
                            }

                            (fragment.playerView?.controlView)?.hide()
                        }
                    }
                    Player.STATE_READY -> {
                        // Only the first READY reveals the view. Later READY states after
                        // buffering leave its visibility alone.
                        if (fragment.awaitingFirstFrame) {
                            fragment.binding.playerView.visibility = View.VISIBLE
                        }
                        fragment.awaitingFirstFrame = false
                    }
                    Player.STATE_ENDED -> {

                        // Events go out in order: the detail screen, then analytics with an empty
                        // title when none is set, then the completion listener.
                        fragment.detailFragment?.onVideoEvent(VideoEvent.VIDEO_END)
                        fragment.analyticsManager.trackVideoEvent(
                            fragment.viewModel.startVideo.title ?: "", null, VideoClickType.COMPLETE
                        )
                        fragment.completionListener?.onVideoComplete()
                    }
                }
            }
        }
    }
}
