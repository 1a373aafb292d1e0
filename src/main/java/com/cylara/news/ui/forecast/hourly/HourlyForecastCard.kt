/*
 * Draws the hourly forecast card and reports which way a lazy list is scrolling. The card shows
 * one pill per HourlyGraphType entry and marks the one equal to selectType. Each pill receives
 * swipeCallback, so the graph changes only when the caller passes a new selectType back in. Below
 * the pills, exactly one graph is drawn, and it gets the caller's listState and hour list.
 * rememberSwipeRight compares the list's first visible item and offset with the previous reading.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.text.SectionHeader
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.nbcuni.telemundostations.puertorico.R

/** The hourly card: a pill per graph type, then the selected graph over the hours in [listState]. */
@Composable
fun HourlyForecastCard(
    modifier: Modifier,
    hourlyForecastList: List<HourlyUiModel>,
    selectType: HourlyGraphType,
    listState: LazyListState,
    swipeCallback: (HourlyGraphType) -> Unit,
) {
    BasicCard(
        modifier = modifier,
        header = { SectionHeader(stringResource(R.string.hourly), modifier = Modifier.padding(16.dp)) },
        showHeader = true,
    ) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Pills follow the enum's declaration order, and a pill counts as selected by equality
            // with selectType.
            items(HourlyGraphType.entries) { type -> TypeSelectionPill(type, type == selectType, swipeCallback) }
        }
        // Adding an entry to HourlyGraphType means adding a branch here as well.
        when (selectType) {
            HourlyGraphType.CONDITIONS -> HourlyConditionsRow(listState, hourlyForecastList)
            HourlyGraphType.FEELS_LIKE -> FeelsLikeGraphRow(listState, hourlyForecastList)
            HourlyGraphType.UV_INDEX -> UvIndexGraph(listState, hourlyForecastList)
            HourlyGraphType.WIND -> WindGraphRow(listState, hourlyForecastList)
        }
    }
}

/** While this list scrolls: true when it moves towards later items (a swipe to the left reads right). */
@Composable
fun LazyListState.rememberSwipeRight(): Boolean {
    // Both readings are keyed on this list state, so a new LazyListState starts again from its own
    // current position.
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        derivedStateOf {
            // A change of item decides the result on its own: index 3 to 4 gives true. With the
            // same item, the offset decides: 120 to 80 gives false. Equal offsets count as
            // forward.
            val forward = if (previousIndex != firstVisibleItemIndex) previousIndex < firstVisibleItemIndex
            else previousOffset <= firstVisibleItemScrollOffset
            // Saving the readings makes the next calculation compare against this one rather than
            // against the first position.
            previousIndex = firstVisibleItemIndex
            previousOffset = firstVisibleItemScrollOffset
            forward
        }
    }.value
}
