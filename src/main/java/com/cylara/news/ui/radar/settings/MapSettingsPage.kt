/*
 * Builds the radar map settings screen: a row of map style thumbnails above a continuous playback
 * switch. MapSettingsPage observes the view model's map state, turns its style name into an SDK
 * style and reads the stored playback preference. It passes these, with the view model's change
 * handlers, into MapSettingsContent. MapSettingsContent draws one MapStyleItem per style and keeps
 * the switch's on/off value in its own local state. A tap on a thumbnail or a toggle of the switch
 * is reported through the callbacks; this file never changes the view model itself.
 */
package com.cylara.news.ui.radar.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.switchColors
import com.cylara.news.ui.compose.theme.getButtonTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.compose.theme.getTitleMediumTextStyle
import com.cylara.news.ui.radar.MapStyle
import com.cylara.news.ui.radar.TWCMapState
import com.cylara.news.ui.radar.mapStyles
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.logLifecycleAnalytics
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.enums.TWCMapSDKStyle

@Composable
fun MapSettingsPage(model: MapViewModel) {
    // Until the LiveData emits, a freshly built TWCMapState stands in as the state.
    val state by model.mapState.observeAsState(TWCMapState())
    logLifecycleAnalytics("MapSettingsPage")
    // The style name is matched as an exact string: "Dark" gives Dark, "Satellite" gives
    // Satellite, and any other value, such as "Terrain", falls back to Light. The playback flag is
    // read straight from preference storage, not from the observed state.
    MapSettingsContent(
        model.preferenceStorage.isContinuousPlayEnabled(),
        when (state.styleName) {
            "Dark" -> TWCMapSDKStyle.Dark
            "Satellite" -> TWCMapSDKStyle.Satellite
            else -> TWCMapSDKStyle.Light
        },
        mapStyles,
        MarketUtils.isTablet,
        model::onChangeStyle,
        model::onChangePlaybackMode,
    )
}

@Composable
fun MapSettingsContent(
    isPlaying: Boolean,
    selectedStyle: TWCMapSDKStyle,
    styles: List<MapStyle>,
    isTablet: Boolean,
    onStyleClick: (style: MapStyle) -> Unit,
    onPlaybackChange: (continuousPlayback: Boolean) -> Unit,
) {
    // The switch value is seeded from isPlaying only on first composition. Because remember has no
    // key, a later change to isPlaying does not reset it.
    var playbackEnabled by remember { mutableStateOf(isPlaying) }
    Column(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.map_settings_padding))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.map_settings),
            color = colorResource(id = R.color.labelColorPrimary),
            style = MaterialTheme.typography.getPrimaryLabelTextStyle()
        )
        Spacer(
            modifier = Modifier.size(32.dp),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.map_thumbnail_horizontal_spacing)
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // Each entry in styles becomes one thumbnail, in list order, inside a single
            // non-scrolling Row.
            styles.forEach { style ->
                MapStyleItem(
                    style = style,
                    isTablet = isTablet,
                    selectedStyle = selectedStyle,
                    onStyleClick = onStyleClick,
                )
            }
        }
        Spacer(
            modifier = Modifier.size(16.dp),
        )
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.greyscale002),
        )
        Spacer(
            modifier = Modifier.size(dimensionResource(id = R.dimen.map_settings_padding)),
        )
        Text(
            stringResource(R.string.radar_playback_option),
            color = colorResource(id = R.color.labelColorPrimary),
            style = MaterialTheme.typography.getPrimaryLabelTextStyle()
        )
        Spacer(
            modifier = Modifier.size(16.dp),
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f lets the label take the free width, which pushes the switch to the
            // row's end.
            Text(
                text = stringResource(R.string.radar_continious_play),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.labelColorPrimary),
                style = MaterialTheme.typography.getButtonTextStyle(),
            )
            // The local state is updated before the callback runs, so the switch shows the new
            // position whatever the listener does with it.
            Switch(
                checked = playbackEnabled,
                onCheckedChange = {
                    playbackEnabled = it
                    onPlaybackChange(playbackEnabled)
                },
                colors = switchColors(),
            )
        }
    }
}

@Composable
fun MapStyleItem(
    style: MapStyle,
    isTablet: Boolean,
    selectedStyle: TWCMapSDKStyle,
    onStyleClick: (style: MapStyle) -> Unit,
) {
    // Selection compares the enum constant's name with the style key. For example, selecting Dark
    // highlights only the style whose key is "Dark".
    val isSelected = selectedStyle.name == style.key
    // An unselected item still gets a 2dp border, but in the transparent color.
    val border =
        BorderStroke(
            width = 2.dp,
            color = if (isSelected) colorResource(R.color.linkLight)
            else colorResource(R.color.transparent)
        )
    Column(
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.map_thumbnail_vertical_spacing)
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The border is drawn before clipping, and clickable comes after clip, so the click
        // indication stays inside the 12dp rounded corners.
        Image(
            painter = painterResource(style.iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.map_thumbnail))
                .border(border = border, shape = RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onStyleClick(style) }
        )
        // Tablets show the label in the title medium style, and other devices use the button
        // style.
        Text(
            stringResource(style.labelRes),
            color = colorResource(id = R.color.labelColorPrimary),
            style = if (isTablet) MaterialTheme.typography.getTitleMediumTextStyle()
            else MaterialTheme.typography.getButtonTextStyle()
        )
    }
}
