/*
 * Builds the Compose UI for a vertical video player and routes the view model's state to an ad
 * screen, a video overlay, an error view or a loading disclaimer. VerticalPlayerScreen reads the
 * state flow and runs lifecycle effects that start the video, play the player and report stops.
 * VideoOverlay stacks the player surface, a gradient, a tap indicator, captions and the control
 * column. The info panel's measured height feeds back as bottom padding for the layers above it.
 * PlaybackProgressBar keeps a drag cursor apart from the player position and matches them up again
 * when the player reports a seek.
 */
package com.cylara.news.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.extension.findActivity
import com.cylara.news.network.model.Video
import com.cylara.news.player.state.AdRollState
import com.cylara.news.player.state.ErrorState
import com.cylara.news.player.state.Loading
import com.cylara.news.player.state.MediaState
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.player.state.VideoState
import com.cylara.news.ui.compose.theme.appTypography
import com.cylara.news.ui.compose.theme.getBodyMediumTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.compose.timelineSlider
import com.cylara.news.ui.compose.timelineSliderColors
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

@Composable
fun VerticalPlayerScreen(
    model: VerticalPlayerViewModel,
    onBack: (createNews: Boolean) -> Unit,
    modifier: Modifier,
    disclaimer: @Composable (Boolean) -> Unit,
    errorContent: @Composable () -> Unit,
    onAction: (VideoPlayerState, Boolean) -> Unit,
    onStateChange: (Boolean) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    // Until the flow emits, the state is Loading, so the first composition falls to the last
    // branch and shows disclaimer(false).
    val state = model.state.collectAsStateWithLifecycle(initialValue = Loading).value
    Timber.d("fjf VPS state  $model $state")
    // Keyed on Unit, so the player is released only when this screen leaves composition, not when
    // the state changes.
    DisposableEffect(Unit) {
        onDispose { model.releasePlayer() }
    }
    when (state) {
        is ErrorState -> {
            onBack(false)
            errorContent()
        }
        is VideoState, is AdRollState -> {
            // Both matched types are MediaState, so this cast lets the shared code reach
            // playerWrapper; the !! throws if the wrapper holds no player.
            val exoPlayerState = state as MediaState
            val exoPlayer = exoPlayerState.playerWrapper.exoPlayer!!
            // The video comes from the playlist at model.currentIndex and throws if that index is
            // outside the list.
            val video = model.playlist.videos[model.currentIndex]
            // Keyed on the video, so onVideoStarted runs each time the screen reaches STARTED and
            // again whenever the current video changes.
            LifecycleStartEffect(video) {
                model.onVideoStarted(video)
                onStopOrDispose { }
            }
            if (state is VideoState) {
                // Runs once per distinct wrapper video, sending the state with false, while taps
                // in the overlay send true.
                LaunchedEffect(state.playerWrapper.video) {
                    onAction(state, false)
                }
                // Playback starts on every lifecycle start; on stop, a null activity counts as not
                // changing configuration, so the stop is still reported.
                LifecycleStartEffect(exoPlayer) {
                    exoPlayer.play()
                    onStopOrDispose {
                        // Keep playing across configuration changes
                        if (activity?.isChangingConfigurations != true) {
                            model.onPlayerStopped(state)
                        }
                    }
                }
            }
            Box(modifier = modifier) {
                // AdRollState goes to the ad screen and VideoState to the overlay; the outer
                // branch admits only these two types, so the else does nothing.
                when (exoPlayerState) {
                    is AdRollState -> VerticalAdScreen(
                        adRollState = exoPlayerState,
                        onBack,
                        disclaimer,
                        model
                    )
                    is VideoState -> {
                        onBack(false)
                        VideoOverlay(
                            exoPlayerState,
                            onAction,
                            modifier,
                            onStateChange,
                        )
                    }
                    else -> {}
                }
                // While a VideoState is loading, the disclaimer is drawn over the player inside
                // the same Box.
                if ((state as? VideoState)?.isLoading == true) {
                    disclaimer(true)
                }
            }
        }
        else -> {
            // Covers Loading and any other state type.
            disclaimer(false)
        }
    }

}

@Composable
fun BoxScope.VideoOverlay(
    state: VideoPlayerState,
    onAction: (VideoPlayerState, Boolean) -> Unit,
    modifier: Modifier,
    onStateChange: (Boolean) -> Unit,
) {
    val density = LocalDensity.current
    // Each tap increments this; it is used as the key below, so a new count rebuilds the
    // indicator.
    var touchCount by remember {
        mutableIntStateOf(0)
    }
    // Holds the info panel's height in dp, measured after layout; it is 0.dp on the first frame.
    var bottomPadding by remember {
        mutableStateOf(0.dp)
    }
    val videoState = state as VideoState
    val player = videoState.playerWrapper.exoPlayer!!
    val video = videoState.playerWrapper.video!!
    ComposeExoPlayer(
        player,
        {
            touchCount++
            onAction(videoState, true)
        },
        Modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .padding(bottom = bottomPadding)
            .align(Alignment.Center),
        0f,
    )
    // Stays transparent over the top 92% of the height, then darkens in steps to solid black at
    // the bottom edge.
    val bottomGradient = Brush.verticalGradient(
        0.92f to Color(Color.Transparent.value),
        0.94f to Color(Color.Black.copy(alpha = 0.1f).value),
        0.96f to Color(Color.Black.copy(alpha = 0.35f).value),
        0.98f to Color(Color.Black.copy(alpha = 0.6f).value),
        1.0f to Color(Color.Black.value)
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = bottomPadding)
            .background(brush = bottomGradient)
            .align(Alignment.BottomCenter)
    )
    // Restarts the button animation on every tap
    key(touchCount) {
        // The count is 0 before any tap, so no indicator appears on first display.
        if (touchCount > 0) {
            TemporaryAnimatedButton(
                modifier = Modifier.align(Alignment.Center),
            ) {
                // The play icon shows only if the player is paused when this composes after a tap.
                if (!player.isPlaying) {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }
    }

    // Captions fill the parent but sit 16dp below the top and 16dp above the info panel.
    if (videoState.isCaptionsEnabled) {
        ClosedCaptionView(
            exoPlayer = player,
            modifier
                .matchParentSize()
                .padding(top = 16.dp, bottom = bottomPadding + 16.dp)
                .align(Alignment.Center)
        )
    }
    Column(
        modifier = Modifier.align(Alignment.BottomCenter)
    ) {
        // A MUTE_CLICKED control with on true sets volume to 0.9f and with false sets 0f, which
        // makes isMuted true; any other control sets isCaptionsEnabled to the opposite of on.
        VerticalVideoControls(
            showPlayButton = false,
            isMuted = videoState.volume <= 0f,
            hasSubtitles = videoState.hasCaptions,
            subtitlesOn = videoState.isCaptionsEnabled,
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = 16.dp),
            onControlClick = { control, on -> onAction(if (control == PlayerFragment.MUTE_CLICKED) videoState.copy(volume = if (on) 0.9f else 0f) else videoState.copy(isCaptionsEnabled = !on), false) }
        )
        Spacer(modifier = Modifier.height(50.dp))
        with(density) {
            VideoInfoPanel(
                video.title ?: "",
                video,
                player,
                modifier = Modifier.onGloballyPositioned {
                    // Converts the measured pixel height to dp; writing it recomposes the player,
                    // gradient and captions with the new bottom inset.
                    bottomPadding = it.size.height.toDp()
                },
                onStateChange
            )
        }
    }
}

// Title panel and progress bar.
@Composable
fun VideoInfoPanel(
    title: String,
    video: Video,
    player: Player,
    modifier: Modifier,
    onStateChange: (Boolean) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        TitleText(title)
        PlaybackProgressBar(
            video = video,
            player = player,
            onStateChange,
        )
    }
}

@Composable
fun TitleText(
    title: String
) {
    // The title stays transparent until it has been fitted into two lines
    var titleText by remember(title) { mutableStateOf(title) }
    // The text alpha starts at 0, and both values reset when the title changes.
    var shadowBcg by remember(title) { mutableFloatStateOf(0f) }
    Text(
        text = titleText,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        color = Color.White.copy(shadowBcg),
        maxLines = 2,
        minLines = 2,
        onTextLayout = { result ->
            if (result.hasVisualOverflow) {
                // On overflow, getLineEnd(1) gives where the second visible line ends, e.g. 80;
                // the title is cut to 77 characters plus "...", the new text is laid out again,
                // and this repeats until it fits, when the alpha becomes 1.
                val end = result.getLineEnd(1, visibleEnd = true)
                titleText = title.take((end - 3).coerceAtLeast(0)) + "..."
            } else {
                shadowBcg = 1f
            }
        },
        style = getPrimaryLabelTextStyle(MaterialTheme.typography)
    )
}

@Composable
fun PlaybackProgressBar(
    video: Video,
    player: Player,
    onStateChange: (Boolean) -> Unit,
) {
    // The dragging flag and the cursor position in milliseconds are passed into the repeating
    // player state below.
    var userDraggingCursor by remember { mutableStateOf(false) }
    var cursorPosition by remember { mutableFloatStateOf(0f) }
    // Its position drives both the slider thumb and the current-time label.
    val playerState = rememberRepeatingPlayerState(
        player,
        userDraggingCursor,
        player.duration,
        cursorPosition.toLong(),
        onStateChange,
    )
    // This is non-null only between a seek requested by this bar and the matching discontinuity.
    var seekPosition by remember { mutableStateOf<Long?>(null) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Only seek discontinuities that arrive while a seek from this bar is pending end
                // the drag; the cursor then takes the position the player landed on.
                if (reason == Player.DISCONTINUITY_REASON_SEEK && seekPosition != null) {
                    seekPosition = null
                    userDraggingCursor = false
                    cursorPosition = newPosition.positionMs.toFloat()
                }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    Column {
        // The slider works in milliseconds, from 0 to the player's reported duration.
        val sliderRange = 0f..player.duration.toFloat()
        val sliderColors = timelineSliderColors(colorResource(R.color.grey5))
        timelineSlider(
            sliderRange,
            { playerState.position.toFloat() },
            {
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(Color.White, CircleShape)
                )
            },
            { value, _, _ ->
                userDraggingCursor = true
                // Dragging moves only the local cursor; no seek is issued until the drag finishes.
                cursorPosition = value
            },
            {
                // On release the cursor becomes the seek target; userDraggingCursor stays true
                // until the listener above sees the seek discontinuity.
                val target = cursorPosition.toLong()
                seekPosition = target
                player.seekTo(target)
            },
            16.dp,
            colors = sliderColors,
            modifier = Modifier
                .padding(horizontal = 14.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The left label shows the polled position and the right label shows the total
            // duration, both formatted by AnalyticsUtils.formatTime.
            val (currentTime, totalTime) = listOf(
                AnalyticsUtils.formatTime(playerState.position),
                AnalyticsUtils.formatTime(player.duration)
            )
            Text(
                text = currentTime,
                color = Color.White,
                style = getBodyMediumTextStyle(appTypography).copy(lineHeight = 16.sp)
            )
            Text(
                text = totalTime,
                color = Color.White,
                style = getBodyMediumTextStyle(appTypography).copy(lineHeight = 16.sp)
            )
        }
        Spacer(
            modifier = Modifier
                .size(10.dp)
        )
    }
}
