/*
 * Draws the overlay shown over a playing video ad: a centered 16:9 ad surface, a layer over it
 * that absorbs taps, and, while the ad runs unpaused, a bottom panel with controls, an optional
 * learn-more button and a countdown of remaining ad time. AdRollOverlay keeps the paused flag and
 * AdInfo reported by ComposeClassicAdView in local state, forwards pause changes to the model and
 * the caller, and picks either AdTreatment or the caller's overlay content. AdTreatment polls the
 * remaining time once a second while resumed. AdView puts plain Android views over the controls
 * and the button and hands each to the friendly-obstruction callback.
 */
package com.cylara.news.player

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.extension.isLandscape
import com.cylara.news.player.state.AdRollState
import com.cylara.news.ui.compose.theme.getButtonTextStyle
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Bottom ad panel. It stays hidden until a remaining time is known, then stacks controls, the
 * learn-more button or a spacer, and the countdown bar from the bottom edge of the enclosing box.
 */
@Composable
fun BoxScope.AdTreatment(
    adInfo: AdInfo?,
    adPaused: Boolean,
    isMuted: Boolean,
    registerFriendlyObstruction: (view: View, reason: String) -> Unit,
    onControlClicked: (control: String, enabled: Boolean) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Long.MAX_VALUE means the remaining ad time is not known yet
    val remaining = remember { mutableLongStateOf(Long.MAX_VALUE) }

    // Keyed on adInfo, so a new ad restarts polling at once. repeatOnLifecycle stops the loop
    // while the screen is below RESUMED and restarts it on return, so the shown value can lag by
    // up to a second.
    LaunchedEffect(adInfo, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (isActive) {
                // A null adInfo puts the sentinel back, which hides the whole panel.
                remaining.longValue = adInfo?.remainingTime() ?: Long.MAX_VALUE
                delay(1000)
            }
        }
    }

    if (remaining.longValue != Long.MAX_VALUE) {
        val density = LocalDensity.current
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                val controlsModifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 16.dp)
                // Measured size of the control bar. It stays null until the first layout pass, so
                // the covering view appears one recomposition after the controls.
                var playBarSize by remember {
                    mutableStateOf<DpSize?>(null)
                }
                val barSize = playBarSize
                if (null != barSize) {
                    // Composed before the controls so it sits beneath them. It shares their
                    // alignment and padding and takes the measured size, so it covers exactly the
                    // bar's area.
                    AdView(
                        controlsModifier.size(barSize.width, barSize.height),
                        R.id.nbc_preroll_control_view,
                        "Ad Controls",
                        registerFriendlyObstruction
                    )
                }
                // onGloballyPositioned writes the pixel size back as dp using the current density;
                // for example, 300x48 px at density 2 becomes 150x24 dp.
                VerticalVideoControls(
                    true,
                    adPaused,
                    isMuted,
                    false,
                    false,
                    controlsModifier
                        .onGloballyPositioned { coordinates ->
                            playBarSize = with(density) { coordinates.size.toSize().toDpSize() }
                        },
                    onControlClicked
                )
            }
            // Without a click-through, a 38dp spacer takes the place of the 42dp button, so the
            // countdown bar keeps nearly the same position.
            if (null != adInfo && adInfo.hasClickThrough()) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(
                            color = colorResource(R.color.linkBlue),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .height(42.dp)
                        .fillMaxWidth()
                        .clickable {
                            adInfo.onLearnMoreClicked()
                        }
                ) {
                    // Fills the button box behind the text and the icon. Taps are handled by the
                    // box's clickable modifier, which calls onLearnMoreClicked.
                    AdView(Modifier.fillMaxSize(), R.id.article, "Ad Hyperlink", registerFriendlyObstruction)
                    Text(
                        stringResource(R.string.learnmore),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(8.dp),
                        style = getButtonTextStyle(MaterialTheme.typography),
                        lineHeight = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color.White
                    )

                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_right),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .align(Alignment.CenterEnd),
                        tint = Color.White
                    )
                }
            } else {
                Spacer(modifier = Modifier.height(38.dp))
            }

            Spacer(modifier = Modifier.height(24.dp))
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.grey1_alpha2e))
                    .height(32.dp)
                    .fillMaxWidth()
            ) {
                // Shows the latest polled value, formatted by AnalyticsUtils.formatDuration.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 24.dp),
                    text = stringResource(
                        R.string.adremainingtime,
                        AnalyticsUtils.formatDuration(remaining.longValue)
                    ),
                    style = getButtonTextStyle(MaterialTheme.typography),
                    color = Color.White
                )
            }
        }
    }
}

/**
 * The factory runs only when the view is created, so the id, the description and the obstruction
 * registration are set once per view and not on every recomposition. fillMaxSize is added after
 * the caller's modifier, so a size the caller sets earlier takes precedence.
 */
@Composable
fun AdView(
    modifier: Modifier,
    id: Int,
    contentDescription: String,
    registerFriendlyObstruction: (view: View, reason: String) -> Unit
) {
    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { context ->
            View(context).apply {
                this.id = id
                this.contentDescription = contentDescription
                registerFriendlyObstruction(this, contentDescription)
            }
        }
    )
}

/**
 * Hosts the ad player and decides which overlay is drawn on top of it, based on the paused flag
 * and AdInfo that the ad view reports.
 */
@Composable
fun BoxScope.AdRollOverlay(
    state: AdRollState,
    onAdPausedChanged: (paused: Boolean) -> Unit,
    overlayContent: @Composable (Boolean) -> Unit,
    model: VerticalPlayerViewModel
) {
    val isTabletLandscape = if (MarketUtils.isTablet()) {
        LocalContext.current.isLandscape()
    } else {
        false
    }
    // On a tablet in landscape the area first shrinks to 80%, then the aspect ratio tries height
    // first. In a 1000x600 box that gives 800x480; a height of 480 would need a width of 853, so
    // the width wins and the result is 800x450.
    val adModifier = (if (isTabletLandscape) Modifier.fillMaxSize(0.8f) else Modifier)
        .aspectRatio(16f / 9f, matchHeightConstraintsFirst = true)
        .align(Alignment.Center)

    val adPaused = remember { mutableStateOf(false) }
    val adInfo = remember { mutableStateOf<AdInfo?>(null) }

    // Updates both pieces of state together, so one callback from the ad view drives the overlay
    // choice and the caller's pause notification.
    val onAdStateChanged: (Boolean, AdInfo?) -> Unit = { paused, info ->
        adPaused.value = paused
        adInfo.value = info
        onAdPausedChanged(paused)
    }

    // Re-runs on every change of the paused flag and tells the model the new state. onDispose
    // reads the state when it runs, not when it was created, so the caller hears the current flag
    // both on a key change and when the overlay leaves composition.
    DisposableEffect(adPaused.value) {
        model.updateAdState(state, adPaused.value)
        onDispose {
            onAdPausedChanged(adPaused.value)
        }
    }

    // Ad events go straight to the model; state changes come back through onAdStateChanged.
    ComposeClassicAdView(
        state,
        { event -> model.onAdEvent(event) },
        onAdStateChanged,
        adModifier,
        model
    )

    // Consumes taps on the ad area without showing an indication
    Box(
        modifier = adModifier.clickable(remember { MutableInteractionSource() }, null) {}
    )

    if (!adPaused.value && null != adInfo.value) {
        // The controls take the paused flag from state.isPaused, not from the local flag, and show
        // muted when the playback volume is zero or below.
        AdTreatment(
            adInfo = adInfo.value,
            adPaused = state.isPaused,
            isMuted = state.playback.volume <= 0f,
            registerFriendlyObstruction = { view, reason ->
                model.registerFriendlyObstruction(view, reason)
            },
            onControlClicked = { control, enabled ->
                model.onAdControlClicked(control, enabled)
            }
        )
    }
    // This condition is the exact opposite of the one above, so the caller's content replaces the
    // ad panel whenever the panel is not drawn.
    if (adPaused.value || null == adInfo.value) {
        overlayContent(false)
    }
}
