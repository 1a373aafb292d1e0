/*
 * Draws the forecast's radar card and opts the whole file into kotlin.time's experimental API.
 * RadarSnapShot builds a TWCMapState from the style, location, layer list and radars, remembers it
 * keyed on those four values, and wraps RadarComposable in a rounded card. RadarComposable shows a
 * snapshot map with a precipitation chip in its lower right corner. Below it come an open-radar
 * button and the location's display name with a current-location or other-location icon. The map
 * click and the button share a single callback, and the map area is announced as one element.
 */
@file:OptIn(ExperimentalTime::class)

package com.cylara.news.ui.forecast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylara.news.model.room.Location
import com.cylara.news.network.model.config.Radars
import com.cylara.news.model.room.isCurrentLocation
import com.cylara.news.ui.compose.theme.getButtonTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getOverlineTextStyle
import com.cylara.news.ui.radar.TWCMap
import com.cylara.news.ui.radar.TWCMapCallbacks
import com.cylara.news.ui.radar.TWCMapState
import com.cylara.news.utils.toWLatLng
import com.nbcuni.telemundostations.puertorico.R
import kotlin.time.ExperimentalTime

/**
 * The forecast's radar card: a still radar map of [location] in [style] with the market's first
 * radar layer (on the market's local [radars]), and an "open radar" button. Any tap calls [onStart].
 */
@Composable
fun RadarSnapShot(
    modifier: Modifier,
    style: String,
    location: Location,
    layers: ArrayList<String>?,
    onStart: () -> Unit,
    radars: List<Radars>? = null,
) {
    // The location's name is filled into a string resource; this becomes the merged map box's
    // content description.
    val title = stringResource(R.string.radar_map_of_location, location.name)
    // The state is rebuilt only when one of the four keys changes by equals, so an equal new list
    // keeps the old state. It is held as State so RadarComposable reads its value.
    val state = remember(style, location, layers, radars) {
        // defaultHost is the first layer, or "SmartRadar" when layers is null or empty. Example:
        // layers a, b gives a.
        mutableStateOf<TWCMapState?>(
            TWCMapState(
                defaultHost = layers?.firstOrNull() ?: "SmartRadar",
                layerList = layers,
                mapType = style,
                selectedLocation = location,
                center = location.toWLatLng(),
                radars = radars
            )
        )
    }
    // fillMaxWidth is appended to the caller's modifier.
    Card(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
        // RadarComposable emits a Box then a Row with no container of its own, so this Column
        // stacks them.
        Column { RadarComposable(title, onStart, location, state) }
    }
}

/** The card's map with its "precipitation" chip, then the open-radar button and the location name. */
@Composable
fun RadarComposable(title: String, onClick: () -> Unit, location: Location, radarState: State<TWCMapState?>) {
    // Merging descendants under one content description makes screen readers treat the map and its
    // chip as a single element named by title.
    Box(modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) { contentDescription = title }) {
        // In snapshot mode, a tap on the map goes through onMapClick to the same onClick as the
        // button.
        TWCMap(
            radarState.value,
            TWCMapCallbacks(onMapClick = onClick),
            Modifier.fillMaxWidth().height(dimensionResource(R.dimen.radar_card_height_size)),
            isSnapshot = true,
            contentDescription = "RadarSnapshot " + location.displayName
        )
        // Aligned within the outer Box, the chip sits over the map's lower right corner, 8dp in
        // from both edges.
        Box(modifier = Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 8.dp)) {
            // Background before padding makes the rounded pill cover the padded area around the
            // text.
            Text(
                text = stringResource(R.string.precipitation),
                color = colorResource(R.color.primaryDark),
                style = getOverlineTextStyle(MaterialTheme.typography),
                modifier = Modifier
                    .background(colorResource(R.color.overlay60), RoundedCornerShape(16.dp))
                    .padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }
    // The button row sits below the map area, outside the merged semantics.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Clipping before clickable keeps the touch ripple inside the rounded pill.
        Box(
            modifier = Modifier
                .background(colorResource(R.color.greyscale003), RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = onClick)
        ) {
            Text(
                text = stringResource(R.string.open_radar_button),
                color = colorResource(R.color.labelColorPrimary),
                style = getButtonTextStyle(MaterialTheme.typography),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp)
            )
        }
        // The weighted Spacer pushes the location group to the row's right end.
        Spacer(Modifier.weight(1f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon shows whether the location is the current one. Its description is empty;
            // the name beside it labels it.
            Image(
                painter = painterResource(if (location.isCurrentLocation()) R.drawable.location_current else R.drawable.location_other),
                contentDescription = "",
                modifier = Modifier.size(14.dp)
            )
            Spacer(Modifier.width(6.dp))
            // Uses displayName, while the title above uses name.
            Text(
                text = location.displayName,
                color = colorResource(R.color.labelColorPrimary),
                style = getLabelTextStyle(MaterialTheme.typography)
            )
        }
    }
}
