/*
 * Draws a horizontal hourly strip with a narrow vertical day label pinned on its left, and the
 * label follows scrolling. StickyHeaderRow reads the first visible index of the caller's
 * LazyListState and looks up that hour's localDate. It passes that value to formatHeaderDates,
 * which returns a short label and a longer spoken form. RotatedHeader shows the first of these and
 * gives the second to screen readers.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.text.Header
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.nbcuni.telemundostations.puertorico.R

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The label is turned a quarter turn counterclockwise inside a 26 dp column that fills the row
 * height, and pair.second is set as its accessibility description.
 */
@Composable
fun RotatedHeader(pair: Pair<String, String>){
    Box(
        modifier = Modifier
            .width(26.dp)
            .fillMaxHeight()
            .background(colorResource(R.color.greyscale003), RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        Header(
            text = pair.first,
            color = colorResource(R.color.labelColorSecondary),
            modifier = Modifier
                .rotate(-90f)
                .wrapContentSize()
                .semantics {
                    contentDescription = pair.second
                }
        )
    }
}

@Composable
fun StickyHeaderRow(
    state: LazyListState,
    list: List<HourlyUiModel>,
    spacing: Dp = dimensionResource(id = R.dimen.hourly_graph_item_spacing),
    content: @Composable (HourlyUiModel) -> Unit
) {
    val firstItem = list.firstOrNull()
    // Computed again when the list changes. An empty list gives the text "null" in both strings,
    // because parsing fails and the input is returned as is.
    val firstDay = remember(list) { mutableStateOf(formatHeaderDates(firstItem?.localDate.toString()))}
    // derivedStateOf makes the header recompose only when the visible hour's localDate changes,
    // not on every scroll offset change. The keys on list and state rebuild it when either one is
    // replaced. An index past the end of the list gives null here.
    val headerItem by remember(list, state) {
        derivedStateOf {
            list.getOrNull(state.firstVisibleItemIndex)?.localDate
        }
    }
    // Falls back to the first item's day while no header item is visible
    val dates = headerItem?.let {
        Timber.d("headerItem :$it")
        formatHeaderDates(it)
    }

    // Height is held between 117 and 132 dp, so the fillMaxHeight children (the label column and
    // the list) share one bounded height.
    Row(modifier = Modifier
        .padding(start = 16.dp)
        .heightIn(min = 117.dp, max = 132.dp)
        ) {
        RotatedHeader(pair = dates ?: firstDay.value)
        LazyRow(
            modifier = Modifier.fillMaxHeight(),
            state = state,
            contentPadding = PaddingValues(end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),

            ) {
            items(list) {
                content(it)
            }
        }
    }
}

/**
 * Returns the pair (short label, long label). Each half parses the input on its own with the
 * English pattern "M/dd/yyyy hh:mm:ss". If parsing throws, that half returns the raw input, so a
 * bad string appears unchanged in both. Output uses the device locale, so weekday and month names
 * follow the system language.
 */
fun formatHeaderDates(isoDateString: String): Pair<String, String> {
    val header = try {
        val inputFormat = SimpleDateFormat("M/dd/yyyy hh:mm:ss", Locale.ENGLISH)
        inputFormat.parse(isoDateString)
    } catch (e: Exception) {
        null
    }
    //Thu, Sep 25
    val rotatedHeader = if (header == null) {
        isoDateString
    } else {
        val targetFormat = SimpleDateFormat("EEE, MMM d", Locale.getDefault())
        targetFormat.format(header)
    }
    var  date  = try {
        val inputFormat = SimpleDateFormat("M/dd/yyyy hh:mm:ss", Locale.ENGLISH)
        inputFormat.parse(isoDateString)
    } catch (e: Exception) {
        null
    }
    // Thursday, September 25
    val fullDays = if (date != null) {
        val targetFormat = SimpleDateFormat("EEEE, MMMM d" , Locale.getDefault()  )
        targetFormat.format(date)
    } else {
        isoDateString
    }


    return Pair(rotatedHeader, fullDays)
}
