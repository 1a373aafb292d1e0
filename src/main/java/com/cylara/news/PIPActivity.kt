/*
 * Hosts a Compose video player and drives its picture-in-picture lifecycle. onPostResume enters
 * PiP with a 16:9 window and one play or pause action unless PiP was already left once. When PiP
 * ends, the lifecycle state separates a dismissed window from an expanded one: CREATED releases
 * the player and tracks a partial completion, while STARTED reopens the main app on the watch tab.
 * The isPipTriggered flag, set on exit, stops onPostResume from entering PiP again and stops
 * onStop from pausing.
 */
package com.cylara.news

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.mmp.events.VideoEvent
import com.cylara.news.player.ComposeVideoPlayerViewModel
import com.cylara.news.player.createRemoteAction
import com.cylara.news.player.state.VideoState
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@AndroidEntryPoint(ComponentActivity::class)
class PIPActivity : Hilt_PIPActivity() {

    companion object {
        const val initialFlag = 0
    }

    /**
     * Set to true when PiP is left; after that the activity never re-enters PiP and no longer
     * pauses in onStop.
     */
    private var isPipTriggered = false
    private val playerViewModelLazy = viewModels<ComposeVideoPlayerViewModel>()
    private val playerViewModel get() = playerViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the lifecycle scope, so it is cancelled when the activity is destroyed, and it
        // runs alongside the content set below.
        lifecycle.coroutineScope.launch {
            pipOnCreateWork(this@PIPActivity)
        }
        setContent {
            PipPlayerContent(this@PIPActivity)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (!isInPictureInPictureMode) {
            val state = lifecycle.currentState
            when (state) {
                // CREATED means the activity is already stopped, so leaving PiP while not visible
                // is treated as closing the window, and the player is released.
                Lifecycle.State.CREATED -> {
                    isPipTriggered = true
                    BranchAnalytics.trackVideoCompletion(VideoEvent.StreamType.FAST, VideoEvent.CompletionType.PARTIAL)
                    playerViewModel.playerManager.setPipClosed(true)
                    playerViewModel.playerManager.releasePlayer(playerViewModel.exoPlayer)
                    playerViewModel.playerManager.isInPip = false

                }
                // STARTED means the activity is still visible, so leaving PiP here is treated as
                // expanding it back to full screen.
                Lifecycle.State.STARTED -> {
                    isPipTriggered = true
                    playerViewModel.playerManager.setPipClosed(false)
                    lifecycle.coroutineScope.launch {
                        // Suspends once so other queued main-thread work runs before
                        // isTransitioning is read.
                        yield()
                        var initial = initialFlag
                        val isTransitioning = playerViewModel.playerManager.isTransitioning
                        if (!isTransitioning) {
                            // The extra marks this launch as coming from PiP, and the data URI is
                            // built from the market_scheme string plus the watch tab path.
                            val intent = IntentUtils.createLaunchIntent(this@PIPActivity).apply {
                                action = Intent.ACTION_VIEW
                                data = Uri.parse("${getString(R.string.market_scheme)}://tab/watch")
                            }.putExtra("isPipFromBackground", true)
                            startActivity(intent)
                        }
                    }
                }
                else -> {
                }
            }

        } else {
            // Entering PiP is passed on to the player view model.
            playerViewModel.onEnterPictureInPicture()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (!isInPictureInPictureMode) {
            if (!isPipTriggered) {
                // The play state comes from playerState when it is a VideoState; otherwise
                // playWhenReady is used. For example, a paused VideoState gives false, which shows
                // the play action.
                enterPictureInPictureMode(
                    buildPipParams((playerViewModel.playerManager.playerState as? VideoState)?.isPlaying ?: playerViewModel.playerManager.playWhenReady)
                )
            }
        }
    }

    override fun onStop() {
        // Playback is only paused here while no picture-in-picture transition has happened
        if (!isPipTriggered) {
            playerViewModel.playerManager.pause()
        }
        super.onStop()
    }

    private fun buildPipParams(isPlaying: Boolean): PictureInPictureParams {
        return PictureInPictureParams.Builder().apply {
            val videoWidthHeight = 16
            val videoHeight = 9
            // 16:9 width to height, so a 160-pixel-wide window is 90 pixels tall.
            setAspectRatio(Rational(videoWidthHeight, videoHeight))
            val icon =
                createRemoteAction(this@PIPActivity, if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play, if (isPlaying) 101 else 100)
            setActions(listOf(icon))
        }.build()
    }
}
