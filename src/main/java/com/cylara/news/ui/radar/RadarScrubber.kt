/*
 * Compose UI for a radar playback control: a rounded card that shows the current frame's
 * timestamp, a play/pause icon next to a timeline slider, and a row of time-frame toggles.
 * RadarScrubber reads everything it draws from a RadarScrubberState and only reports user actions
 * through its callbacks, so the caller owns every state change. TimeFrameSelector draws one
 * TimeFrameToggle per TimeFrame entry, enabling only the frames listed in the state and
 * highlighting the selected one.
 */
package com.cylara.news.ui.radar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.timelineLabels
import com.cylara.news.ui.compose.timelineSlider
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getTitleMediumTextStyle
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun RadarScrubber(
    state: RadarScrubberState,
    onLabelFormat: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    onTimeFrameSelected: (timeFrame: TimeFrame) -> Unit,
    onPlayPauseClick: (state: RadarScrubberState) -> Unit,
) {
    // Built again on each recomposition, using the device's default locale; the pattern gives
    // weekday, 12-hour time and AM/PM marker, for example Tue 3:05 PM.
    val dateFormatter: DateFormat = SimpleDateFormat("EEE h:mm a", Locale.getDefault())

    Box(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.radar_scrubber_horizontal_padding),
            top = dimensionResource(R.dimen.radar_scrubber_top_padding),
            end = dimensionResource(R.dimen.radar_scrubber_horizontal_padding)
        ),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes last in the chain, so it insets the text, slider and toggles by 16 dp and
        // 14 dp inside the painted card instead of shrinking the background.
        Column(
            modifier = Modifier
                .height(dimensionResource(R.dimen.radar_scrubber_height))
                .background(
                    color = colorResource(id = R.color.greyscale001),
                    shape = RoundedCornerShape(20.dp)
                )
                .shadow(
                    elevation = 40.dp,
                    ambientColor = Color(0x1A000000),
                    spotColor = Color(0x1A000000),
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Date takes epoch milliseconds, so the float time is truncated with toLong first;
            // when there is no animation state or no time, the label is left out and only the
            // controls stay centred in the card.
            val time = state.animationState?.time
            if (time != null) {
                Text(
                    text = dateFormatter.format(Date(time.toLong())),
                    color = colorResource(R.color.labelColorPrimary),
                    style = if (MarketUtils.isTablet) getPrimaryLabelTextStyle(MaterialTheme.typography) else getLabelTextStyle(MaterialTheme.typography)
                )
            }

            Row(
                modifier = Modifier.padding(
                    top = 3.dp,
                    bottom = 8.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon follows state.isPlaying, but the click handler does not toggle anything
                // itself: it hands the whole state to the caller, which decides whether to play or
                // pause. With indication set to null, no ripple is shown.
                Image(
                    painter = painterResource(id = if (state.isPlaying) R.drawable.ic_radar_pause else R.drawable.ic_radar_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onPlayPauseClick(state)
                        }
                )

                // Progress is passed as a lambda, so the slider reads state.progress each time it
                // needs the value. Of the three arguments passed on a value change, only the first
                // is forwarded to onLabelFormat. The end of a drag is forwarded to
                // onValueChangeFinished.
                timelineSlider(
                    state.range,
                    { state.progress },
                    { timelineLabels(state) },
                    { value, _, _ -> onLabelFormat(value) },
                    { onValueChangeFinished() }
                )
            }

            TimeFrameSelector(
                timeFrames = state.timeFrames,
                selected = state.selectedFrame,
                onSelected = onTimeFrameSelected
            )
        }
    }
}

/**
 * Draws one pill-shaped toggle whose background is filled only when selected, and whose tint and
 * clickability depend on enabled.
 */
@Composable
fun TimeFrameToggle(
    modifier: Modifier,
    frame: TimeFrame,
    enabled: Boolean,
    selected: Boolean,
    onClick: (frame: TimeFrame) -> Unit
) {

    // The outer Box starts from a fresh Modifier, so it sets the 32 dp height, fill and shadows.
    // The modifier parameter, which carries the width, is applied to the inner Row, so that width
    // also sets the clickable area.
    Box(
        modifier = Modifier
            .height(32.dp)
            .background(
                color = if (selected) colorResource(id = R.color.e2_color) else colorResource(
                    id = R.color.transparent
                ),
                shape = RoundedCornerShape(100.dp)
            )
            .shadow(
                elevation = 4.dp,
                ambientColor = Color(0x1A000000),
                spotColor = Color(0x1A000000),
            )
            .shadow(
                elevation = 10.dp,
                ambientColor = Color(0x0F000000),
                spotColor = Color(0x0F000000),
            ),
        contentAlignment = Alignment.Center
    ) {
        // When enabled is false, clicks are ignored, so onClick never receives a frame the state
        // did not list.
        Row(
            modifier = modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled
            ) {
                onClick(frame)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One colour resource drives both the icon tint and the label; SrcIn keeps the icon's
            // alpha shape and replaces its colours with the tint.
            val color = if (enabled) R.color.labelColorPrimary else R.color.labelColorFour
            Image(
                painter = painterResource(id = frame.iconResId),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = BlendModeColorFilter(
                    color = colorResource(color), blendMode = BlendMode.SrcIn
                )
            )

            Text(
                text = stringResource(id = frame.labelResId),
                color = colorResource(color),
                style = getTitleMediumTextStyle(MaterialTheme.typography)
            )
        }
    }
}

@Composable
fun TimeFrameSelector(
    timeFrames: List<TimeFrame>,
    selected: TimeFrame,
    onSelected: (timeFrame: TimeFrame) -> Unit,
) {
    Box(
        modifier = Modifier
            .height(dimensionResource(R.dimen.radar_scrubber_time_toggles_height))
            .background(
                color = colorResource(id = R.color.greyscale002),
                shape = RoundedCornerShape(100.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 4.dp,
                vertical = 2.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The loop runs over every enum entry, not over timeFrames, so every frame is always
            // shown in declaration order. Frames missing from timeFrames are drawn disabled. A
            // selected frame that is missing from timeFrames is still highlighted, but it cannot
            // be clicked.
            TimeFrame.entries.forEach { frame ->
                TimeFrameToggle(
                    modifier = Modifier.width(dimensionResource(frame.widthResId)),
                    frame = frame,
                    enabled = frame in timeFrames,
                    selected = frame == selected,
                    onClick = onSelected
                )
            }
        }
    }
}
