/*
 * Builds the map layer settings page: a grid of selectable overlay layers above an opacity slider.
 * LayerPageContent observes the view model's layer list and map state as LiveData. It hands the
 * list and the current overlay name to LayerGrid, which draws one LayerItemRow per layer, and
 * hands the map opacity to OpacitySlider. Taps and slider moves go back up through callbacks to
 * selectLayer and setOpacity, so the highlighted layer follows whatever overlayName the map state
 * emits next rather than any local selection. Tablets get a two-column grid and the transparency
 * label placed between the scale labels instead of above the slider.
 */
package com.cylara.news.ui.radar.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getOverlineTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.compose.theme.getTinyTextStyle
import com.cylara.news.ui.compose.theme.getTitleMediumTextStyle
import com.cylara.news.ui.radar.MapLayerItem
import com.cylara.news.ui.radar.TWCMapState
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.trackScreenLifecycle
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R

/**
 * Draws a section heading from a string resource, indented by the same layer_padding as the layer
 * rows so the heading lines up with row content.
 */
@Composable
internal fun LayerTitle(titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.layer_padding), vertical = 16.dp),
        color = colorResource(R.color.labelColorPrimary),
        style = MaterialTheme.typography.getPrimaryLabelTextStyle()
    )
}

/**
 * One tappable layer entry: title and description on the left, a 60dp icon on the right, and a
 * divider below. The click and the padding sit on the outer column, so the tap area includes the
 * divider and the optional 6dp gap under it, which only rows outside the grid's last row get.
 */
@Composable
internal fun LayerItemRow(
    item: MapLayerItem,
    isSelected: Boolean,
    hasBottomPadding: Boolean,
    onItemClick: (item: MapLayerItem) -> Unit
) {
    val padding = dimensionResource(R.dimen.layer_padding)
    Column(
        modifier = Modifier
            .clickable(onClick = {
                onItemClick(item)
            })
            .padding(
                start = padding,
                top = 16.dp,
                end = padding,
                bottom = if (hasBottomPadding) 6.dp else 0.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1 gives the text everything left of the fixed 60dp icon and 16dp gap, so long
            // titles wrap instead of pushing the icon off the row.
            Column(
                modifier = Modifier.weight(1f, fill = true),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(item.titleRes),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(R.color.labelColorPrimary),
                    style = MaterialTheme.typography.getTitleMediumTextStyle()
                )
                // minLines and maxLines are both 4, so every row reserves exactly four description
                // lines and longer text ends in an ellipsis; this keeps rows the same height, and
                // cells in a two-column grid line up.
                Text(
                    text = stringResource(item.descriptionRes),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(R.color.labelColorSecondary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    minLines = 4,
                    style = MaterialTheme.typography.getOverlineTextStyle()
                )
            }
            Box(contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(item.iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(60.dp)
                )
                // The selected overlay matches the icon's 60dp size and is drawn after it in the
                // same Box, so it covers the icon with a tinted rounded square and a centred
                // selector mark.
                if (isSelected) {
                    Box(
                        modifier = Modifier
                            .size(60.dp)
                            .background(
                                colorResource(R.color.overlay60),
                                RoundedCornerShape(3.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_layer_selector),
                            contentDescription = ""
                        )
                    }
                }
            }
        }
        Divider(thickness = 1.dp, color = colorResource(R.color.greyscale002))
    }
}

/**
 * Wires the layer grid and the opacity slider to MapViewModel; all selection and opacity state
 * lives in the view model and only flows back in through the observed LiveData.
 */
@Suppress("CognitiveComplexMethod")
@Composable
internal fun LayerPageContent(
    model: MapViewModel,
) {
    // No initial value, so this is null until the LiveData first emits; LayerGrid treats null as
    // an empty list.
    val layers = model.layerName.observeAsState()
    // The default TWCMapState() means the value is never null, so opacity and overlayName can be
    // read directly below.
    val mapState = model.mapState.observeAsState(TWCMapState())
    val columnCount = if (MarketUtils.isTablet()) {
        2
    } else {
        1
    }
    trackScreenLifecycle("LayerPage")
    Column(modifier = Modifier) {
        // Weight 1 gives the grid all height left after the divider and slider, so the slider
        // stays at the bottom and only the grid scrolls.
        LayerGrid(
            list = layers.value,
            columns = columnCount,
            currentSelection = mapState.value.overlayName ?: "",
            onItemClick = { item -> model.selectLayer(item) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true),
        )
        Divider(thickness = 1.dp, color = colorResource(R.color.greyscale004))
        OpacitySlider(
            opacity = mapState.value.opacity,
            onOpacityChange = { opacity -> model.setOpacity(opacity) },
        )
    }
}

/**
 * The caller's modifier decides the label's width: full width above the slider on phones, or the
 * weighted middle of the scale row on tablets.
 */
@Composable
internal fun TransparencyLabel(modifier: Modifier) {
    Text(
        text = stringResource(R.string.layer_transparency),
        modifier = modifier,
        color = colorResource(R.color.labelColorPrimary),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.getLabelTextStyle()
    )
}

/**
 * Opacity slider from 0 to 100 with a custom thumb and track, plus 0% and 100% labels under it,
 * reporting whole-number opacity through onOpacityChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun OpacitySlider(
    opacity: Int,
    onOpacityChange: (opacity: Int) -> Unit,
) {
    // Re-seeded from `opacity` whenever it changes, because `remember` is keyed on it. Between
    // changes the local value drives the thumb.
    val sliderState = remember(opacity) { mutableFloatStateOf(opacity.toFloat()) }
    val padding = dimensionResource(R.dimen.layer_padding)
    Column(
        modifier = Modifier
            .padding(
                start = padding,
                top = 9.dp,
                end = padding,
                bottom = 16.dp
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val sliderColors = SliderDefaults.colors(
            thumbColor = colorResource(R.color.grey1),
            activeTrackColor = colorResource(R.color.linkColor),
            inactiveTrackColor = colorResource(R.color.grey1),
        )
        // On phones the label sits above the slider; on tablets it appears in the scale row
        // further down instead.
        if (!MarketUtils.isTablet()) {
            TransparencyLabel(modifier = Modifier.fillMaxWidth())
        }
        // onValueChange fires on every drag step, not only on release, and toInt truncates, so
        // 42.7 is reported as 42. The thumb is a 16dp circle with 20dp vertical padding, about
        // 56dp tall in all. The track lambda's sliderState is the Slider's own state, not the
        // local float state above; the track is 4dp high with no thumb gap and no ticks.
        Slider(
            value = sliderState.floatValue,
            onValueChange = { newValue ->
                sliderState.floatValue = newValue
                onOpacityChange(newValue.toInt())
            },
            valueRange = 0f..100f,
            colors = sliderColors,
            interactionSource = remember {
                // Remembered without keys, so the same interaction source is kept across
                // recompositions.
                MutableInteractionSource()
            },
            thumb = {
                Spacer(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .size(16.dp)
                        .shadow(
                            elevation = 6.dp,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .background(sliderColors.thumbColor, RoundedCornerShape(8.dp))
                )
            },
            track = { sliderState ->
                SliderDefaults.Track(
                    sliderState = sliderState,
                    colors = sliderColors,
                    modifier = Modifier.height(4.dp),
                    thumbTrackGapSize = 0.dp,
                    drawTick = { _, _ -> }
                )
            }
        )
        // Scale row: 0% at the left and 100% at the right, pushed to the edges by the weighted
        // middle element.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.zero_percentage),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 10.dp),
                color = colorResource(R.color.labelColorPrimary),
                style = MaterialTheme.typography.getTinyTextStyle()
            )
            // Tablets put the label in the weighted middle; phones use an empty weighted spacer,
            // so 100% stays pinned to the right edge either way.
            if (MarketUtils.isTablet()) {
                TransparencyLabel(modifier = Modifier.weight(1f, fill = true))
            } else {
                Spacer(modifier = Modifier.weight(1f, fill = true))
            }
            Text(
                text = stringResource(R.string.hundred_percentage),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 10.dp),
                color = colorResource(R.color.labelColorPrimary),
                style = MaterialTheme.typography.getTinyTextStyle()
            )
        }
    }
}

/**
 * Lays layers out in a fixed number of columns with 1dp gaps, marking the item whose apiValue
 * equals currentSelection as selected.
 */
@Composable
internal fun LayerGrid(
    list: List<MapLayerItem>?,
    columns: Int,
    currentSelection: String,
    onItemClick: (item: MapLayerItem) -> Unit,
    modifier: Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        // Null becomes an empty list, so nothing is drawn before the layer list first arrives.
        val layers = list.orEmpty()
        // (size - 1) / columns * columns is the index of the first item in the last row, and items
        // from there on get no bottom padding. With 5 items in 2 columns it is 4 / 2 * 2 = 4, so
        // items 0 to 3 are padded and item 4 is not; with 4 items it is 2, so items 2 and 3 are
        // not padded.
        itemsIndexed(layers) { idx, item ->
            LayerItemRow(
                item = item,
                isSelected = item.apiValue == currentSelection,
                hasBottomPadding = !(idx >= (layers.size - 1) / columns * columns),
                onItemClick = onItemClick
            )
        }
    }
}
