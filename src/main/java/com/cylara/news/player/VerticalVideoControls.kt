/*
 * Draws a vertical column of round overlay buttons for a video player: an optional play/pause
 * toggle, a mute toggle that is always shown, and a subtitle toggle or an equal-sized gap. Each
 * button calls onControlClick with a PlayerFragment action key and the state value from before the
 * click, so the caller works out the new state. ToggleIconButton wraps the Material3
 * IconToggleButton and chooses between two colour sets, and only the checked container colour
 * differs between them.
 */
package com.cylara.news.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.IconToggleButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.nbcuni.telemundostations.puertorico.R

@Composable
fun VerticalVideoControls(
    showPlayButton: Boolean,
    isPlaying: Boolean = true,
    isMuted: Boolean,
    hasSubtitles: Boolean,
    subtitlesOn: Boolean,
    modifier: Modifier,
    onControlClick: (String, Boolean) -> Unit
) {
    // One 48dp size is shared by every button and by the spacer, so a missing subtitle button
    // leaves the same gap as a real one.
    val buttonModifier = Modifier.size(48.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the play button is hidden, no spacer replaces it, so the column gets shorter.
        if (showPlayButton) {
            // The callback gets the current isPlaying rather than the value the toggle passes in,
            // so true means the user asked to pause.
            ToggleIconButton(
                checked = isPlaying,
                onCheckedChange = { onControlClick.invoke(PlayerFragment.PLAY_CLICKED, isPlaying) },
                painter = painterResource(
                    if (isPlaying) R.drawable.nbc_player_controls_pause else R.drawable.nbc_player_controls_play
                ),
                contentDescription = stringResource(R.string.player_controls_play_description),
                modifier = buttonModifier,
                accent = false
            )
        }

        // Checked means sound on, so the button looks checked when unmuted. The callback receives
        // isMuted from before the click.
        ToggleIconButton(
            checked = !isMuted,
            onCheckedChange = { onControlClick.invoke(PlayerFragment.MUTE_CLICKED, isMuted) },
            painter = painterResource(
                if (isMuted) R.drawable.nbc_player_controls_volume_muted else R.drawable.nbc_player_controls_volume_unmuted
            ),
            contentDescription = stringResource(R.string.player_controls_mute_description),
            modifier = buttonModifier,
            accent = false
        )

        // This button keeps the default accent colours, so it turns link blue while subtitlesOn is
        // true. Its icon stays the same in both states.
        if (hasSubtitles) {
            ToggleIconButton(
                checked = subtitlesOn,
                onCheckedChange = { onControlClick.invoke(PlayerFragment.SUBTITLE_CLICKED, subtitlesOn) },
                painter = painterResource(R.drawable.nbc_player_controls_subtitle_on),
                contentDescription = stringResource(R.string.close_content_description),
                modifier = buttonModifier
            )
        } else {
            // Keep layout spacing consistent even when subtitles go away.
            Spacer(buttonModifier)
        }
    }
}

/**
 * Shows an icon toggle. With accent set, the checked state gets a highlighted container; without
 * it, checked and unchecked look the same, and the state shows only through the icon the caller
 * passes.
 */
@Composable
fun ToggleIconButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    painter: Painter,
    contentDescription: String,
    modifier: Modifier,
    accent: Boolean = true
) {
    IconToggleButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = if (accent) {
            // Accent palette: the linkBlue checked container marks an active toggle against the
            // overlay50 background.
            IconToggleButtonColors(
                containerColor = colorResource(id = R.color.overlay50),
                contentColor = Color.White,
                disabledContainerColor = colorResource(id = R.color.grey5).copy(alpha = 8f),
                disabledContentColor = Color.White,
                checkedContainerColor = colorResource(id = R.color.linkBlue),
                checkedContentColor = Color.White
            )
        } else {
            // Plain palette: the checked and unchecked containers are both overlay50, so the play
            // and mute buttons show their state only by swapping icons.
            IconToggleButtonColors(
                containerColor = colorResource(id = R.color.overlay50),
                contentColor = Color.White,
                disabledContainerColor = colorResource(id = R.color.grey5).copy(alpha = 8f),
                disabledContentColor = Color.White,
                checkedContainerColor = colorResource(id = R.color.overlay50),
                checkedContentColor = Color.White
            )
        }
    ) {
        // The content description is set on the icon, which is the button's only child.
        Icon(
            painter = painter,
            contentDescription = contentDescription
        )
    }
}
