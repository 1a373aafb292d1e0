/*
 * Renders the map overlay picker as a grid of selectable layer cards. overlayPage observes the
 * view model's overlay list and map state, picks two columns on tablets and one otherwise, and
 * passes these to overlayGrid. overlayGrid marks an item selected when its key is in the state's
 * overlay set and sets each card's divider spacing from its grid position. overlayItem draws one
 * card and reports taps through its callback, which overlayPage routes to the view model's
 * overlayAction. Selection is read from mapState, so a tap shows on screen only after the view
 * model publishes a new state.
 */
package com.cylara.news.ui.radar.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.theme.getOverlineTextStyle
import com.cylara.news.ui.compose.theme.getTitleMediumTextStyle
import com.cylara.news.ui.radar.MapLayerItem
import com.cylara.news.ui.radar.TWCMapState
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.lifecycleAnalytics
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R

import timber.log.Timber

/**
 * One clickable card: a text column that takes the width left over through weight(1f), then the
 * layer icon and a selected or unselected marker.
 */
@Composable
fun overlayItem(
    mapLayerItem: MapLayerItem,
    selected: Boolean,
    showDivider: Boolean,
    onItemClick: (MapLayerItem) -> Unit
) {
    val paddingStart = (dimensionResource(id = R.dimen.layer_padding))

    // The bottom padding is 6 dp when showDivider is true and 0 dp otherwise; the divider below is
    // drawn in both cases.
    Column(
        modifier = Modifier
            .clickable { onItemClick(mapLayerItem) }
            .padding(
                start = paddingStart,
                end = paddingStart,
                top = 16.dp,
                bottom = if (showDivider) 6.dp else 0.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = mapLayerItem.nameRes),
                    color = colorResource(id = R.color.labelColorPrimary),
                    style = getTitleMediumTextStyle(MaterialTheme.typography)
                )

                // With minLines and maxLines both set to 4, the description always takes exactly
                // four lines, and longer text ends in an ellipsis, so card heights do not depend
                // on text length.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = mapLayerItem.descriptionRes),
                    color = colorResource(id = R.color.labelColorSecondary),
                    style = getOverlineTextStyle(MaterialTheme.typography),
                    maxLines = 4,
                    minLines = 4,
                    overflow = TextOverflow.Ellipsis)

            }

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(id = mapLayerItem.iconRes), contentDescription = "",
                        modifier = Modifier.size(60.dp)
                    )
                }

                // The marker is aligned vertically within the row, while the 60 dp icon in the box
                // before it stays at the top.
                Image(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    painter = painterResource(id = if (selected) R.drawable.ic_overlay_selected else R.drawable.ic_overlay_unselected),
                    contentDescription = ""
                )
            }
        }

        Divider(
            thickness = 1.dp,
            color = colorResource(id = R.color.greyscale002)
        )
    }
}

@Composable
fun overlayPage(
    mapViewModel: MapViewModel
) {
    // No initial value is given, so this can be null, for example before the LiveData has a value;
    // overlayGrid then shows an empty grid.
    val overlayLayers = mapViewModel.overlayName.observeAsState()
    // Starts from a default TWCMapState, so selectedItems has a set to check before the real state
    // arrives.
    val mapState by mapViewModel.mapState.observeAsState(TWCMapState())

    val gridColumnCount = if (MarketUtils.getInstance().isTablet) {
        2
    } else {
        1
    }

    lifecycleAnalytics("OverlayPage")

    Timber.d("Overlays - $overlayLayers")

    // The weight(1f) on the grid lets it take the height this column has left.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        overlayGrid(
            items = (overlayLayers.value as List<MapLayerItem>?),
            columnCount = gridColumnCount,
            selectedItems = mapState.overlays,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            onItemClick = mapViewModel::overlayAction
        )
    }

}

@Composable
fun overlayGrid(
    items: List<MapLayerItem>?,
    columnCount: Int,
    selectedItems: Set<String>,
    modifier: Modifier,
    onItemClick: (MapLayerItem) -> Unit
) {
    // Uses a fixed number of columns, and items are 1 dp apart in both directions.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1f.dp),
        verticalArrangement = Arrangement.spacedBy(1f.dp)
    ) {
        // A null list adds no items, so the grid stays empty.
        if (items != null) {
            itemsIndexed(items) { index, mapLayerItem ->
                overlayItem(
                    mapLayerItem = mapLayerItem,
                    selected = selectedItems.contains(mapLayerItem.key),
                    showDivider = when {
                        // In one column every card gets the divider padding. In other cases the
                        // first row and the last columnCount indices get none. For example, with 5
                        // items in 2 columns, indices 0 and 1 are below columnCount, and indices 3
                        // and 4 are above 5 - 2 - 1 = 2, so only index 2 gets true.
                        columnCount < 2 -> true
                        index < columnCount -> false
                        index > items.size - columnCount - 1 -> false
                        else -> true
                    },
                    onItemClick = onItemClick
                )
            }
        }
    }
}
