/*
 * Renders a clickable card holding a single radar snapshot for one location. The snapshot URL from
 * getRadarSnapshotUrl is kept in derived state keyed on location, radarId and list. The same
 * onClick goes to both the card and RadarComposable.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cylara.news.model.room.Location
import com.cylara.news.ui.compose.BasicCard
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun RadarSnapShot(
    modifier: Modifier,
    radarId: String,
    location: Location,
    list: ArrayList<Location>,
    onClick: () -> Unit
) {
    // The localized title has the location name inserted into its format string and is passed to
    // RadarComposable.
    val radarMapOf = stringResource(R.string.radar_map_of_location, location.name)
    // A change of location, radarId or list rebuilds this.
    val radarSnapshot = remember(location, radarId, list) {
        // Wrapping the call in derivedStateOf hands RadarComposable a State object rather than a
        // plain string.
        derivedStateOf {
            getRadarSnapshotUrl(
                radarId = radarId,
                location = location,
                list = list,
                isRadarScreen = false,
                isSingleSnapShot = true,
            )
        }
    }
    // The remembered source is reused across recompositions, and indication = null means a tap
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    BasicCard(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null) {
                onClick()
            }
    ) {
        RadarComposable(radarMapOf, onClick, location, radarSnapshot)
    }
}
