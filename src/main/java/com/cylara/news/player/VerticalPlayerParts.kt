/*
 * Holds the Compose pieces of the vertical player. They wrap media3's PlayerView and SubtitleView
 * in AndroidView, poll the playback position for the time bar, and show a pre-roll. Player hooks
 * live only as long as the composition. ClosedCaptionView removes its listener on dispose, and
 * ComposeExoPlayer detaches the player when its view is released.
 */
package com.cylara.news.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.player.state.AdRollState
import kotlinx.coroutines.delay

/** The picture of [player], tappable, with corners rounded by [cornerRadius] dp. */
@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
@Composable
fun ComposeExoPlayer(player: Player, onClick: () -> Unit, modifier: Modifier, cornerRadius: Float) {
    // useController = false hides media3's built-in controls. onRelease clears the player, so the
    // released view no longer holds it.
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        modifier = modifier.clip(RoundedCornerShape(cornerRadius.dp)).clickable(onClick = onClick),
        update = { it.player = player },
        onRelease = { it.player = null },
    )
}

/** The captions [exoPlayer] gives out as they come. */
@Composable
fun ClosedCaptionView(exoPlayer: Player, modifier: Modifier) {
    // The state is keyed to the player, so a new player starts from its own current cues.
    var cues by remember(exoPlayer) { mutableStateOf(exoPlayer.currentCues) }
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                cues = cueGroup
            }
        }
        exoPlayer.addListener(listener)
        // Removing the listener on dispose stops a disposed caption view from still receiving
        // cues.
        onDispose { exoPlayer.removeListener(listener) }
    }
    AndroidView({ SubtitleView(it) }, modifier, update = { it.setCues(cues.cues) })
}

/** [content] in a round badge that fades away a second after it shows. */
@Composable
fun TemporaryAnimatedButton(modifier: Modifier, content: @Composable () -> Unit) {
    var visible by remember { mutableStateOf(true) }
    // Keyed on Unit, the timer runs once per entry into the composition. Recomposition does not
    // bring the badge back.
    LaunchedEffect(Unit) {
        delay(1000)
        visible = false
    }
    AnimatedVisibility(visible, modifier, exit = fadeOut()) {
        Box(Modifier.size(64.dp).background(Color.Black.copy(alpha = 0.5f), CircleShape), Alignment.Center) { content() }
    }
}

/** The time bar's position: the player's, polled while playing, or the cursor's while it is dragged. */
class RepeatingPlayerState {
    /**
     * Because this is Compose state, readers of position recompose after each poll.
     */
    var position by mutableLongStateOf(0L)
}

/**
 * Polls every 250 ms. While dragging, the position follows cursor; otherwise it follows the
 * player's position. The value is clamped to 0..duration, and a negative duration such as media3's
 * unset time clamps it to 0. For example, with duration 10000 and cursor 12000 the position
 * becomes 10000.
 */
@Composable
fun rememberRepeatingPlayerState(
    player: Player,
    dragging: Boolean,
    duration: Long,
    cursor: Long,
    onStateChange: (Boolean) -> Unit,
): RepeatingPlayerState {
    val state = remember(player) { RepeatingPlayerState() }
    // Reports the first dragging value and each later change to the caller.
    LaunchedEffect(dragging) { onStateChange(dragging) }
    // Restarting on a player, dragging or cursor change writes a moved cursor at once rather than
    // at the next tick.
    LaunchedEffect(player, dragging, cursor) {
        while (true) {
            state.position = (if (dragging) cursor else player.currentPosition).coerceIn(0L, duration.coerceAtLeast(0L))
            delay(250)
        }
    }
    return state
}

/** The running pre-roll's time left and click-through. */
class AdInfo(private val player: Player, private val clickThrough: (() -> Unit)? = null) {
    /**
     * Clamped at 0. For example, a duration of 15000 and a position of 16000 give 0, and an unset
     * negative duration also gives 0.
     */
    fun remainingTime(): Long = (player.duration - player.currentPosition).coerceAtLeast(0L)

    fun hasClickThrough() = clickThrough != null

    fun onLearnMoreClicked() {
        clickThrough?.invoke()
    }
}

/** The pre-roll's picture; it reports the ad's pause state and info as they change. */
@Composable
fun ComposeClassicAdView(
    state: AdRollState,
    onAdEvent: (String) -> Unit,
    onAdStateChanged: (Boolean, AdInfo?) -> Unit,
    modifier: Modifier,
    model: VerticalPlayerViewModel,
) {
    // Nothing is shown while the wrapper has no ExoPlayer.
    val player = state.playerWrapper.exoPlayer ?: return
    ComposeExoPlayer(player, { onAdEvent("click") }, modifier, 0f)
    // Runs again when the pause state or the player changes. The AdInfo is built without a
    // click-through here, so its hasClickThrough is false.
    LaunchedEffect(state.isPaused, player) { onAdStateChanged(state.isPaused, AdInfo(player)) }
}

/** A pre-roll over the vertical page: the ad, its countdown and controls, or the overlay while paused. */
@Composable
fun BoxScope.VerticalAdScreen(
    adRollState: AdRollState,
    onBack: (Boolean) -> Unit,
    disclaimer: @Composable (Boolean) -> Unit,
    model: VerticalPlayerViewModel,
) = AdRollOverlay(adRollState, { onBack(false) }, disclaimer, model)
