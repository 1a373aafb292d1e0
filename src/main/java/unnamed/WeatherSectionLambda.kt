/*
 * Two builders return ColumnScope composable lambdas for a caller to invoke inside a Column.
 * weatherSection draws a ten-day day list followed by a button, and mapGallery draws one gallery
 * item in a lazy column and forwards scroll state to a callback.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cylara.news.model.GalleryUiModel
import com.cylara.news.ui.compose.NBCRoundedButton
import com.cylara.news.ui.forecast.hourly.hourlyForecastCard
import com.cylara.news.ui.weather.tenday.TenDayForecastUIModel
import com.cylara.news.ui.weather.tenday.renderDayList
import com.nbcuni.telemundostations.puertorico.R

/**
 * Renders the ten day forecast list followed by a button.
 *
 * @param days The ten day forecast UI models consumed by [renderDayList].
 * @param onTenDayForecastClick Passed to [renderDayList].
 * @param onForecastClick Invoked when the forecast button is clicked.
 */
internal fun weatherSection(
    days: List<TenDayForecastUIModel>,
    onTenDayForecastClick: (TenDayForecastUIModel) -> Unit,
    onForecastClick: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The days and click callback pass through unchanged, so how an empty list looks is
        // decided by renderDayList.
        renderDayList(days = days, onTenDayForecastClick = onTenDayForecastClick)

        // remember keyed on onForecastClick keeps the same click lambda across recompositions and
        // only rebuilds it when a different callback is passed.
        Button(
            onClick = remember(onForecastClick) {
                {
                    // The wrapper adds nothing beyond calling the callback.
                    onForecastClick()
                }
            },
            modifier = Modifier.padding(16.dp),
            shape = NBCRoundedButton.shape,
            colors = NBCRoundedButton.colors()
        ) {
            // The button label comes from a string resource, so it follows the device locale.
            Text(
                text = stringResource(R.string.tenday_forecast_view_link)
            )
        }
    }
}


/**
 * Builds a lambda that shows an 8dp spacer, then a LazyColumn padded at the bottom by
 * map_card_bottom_padding and holding the gallery. The list state is remembered for as long as
 * this lambda stays in composition.
 */
internal fun mapGallery(
    onScrolled: (Any?) -> Unit,
    gallery: GalleryUiModel,
    context: Context,
): @Composable ColumnScope.() -> Unit = {
    val bottomPadding = dimensionResource(R.dimen.map_card_bottom_padding)
    val listState = rememberLazyListState()
    // Reports the list state while a scroll is in progress.
    if (listState.isScrollInProgress) {
        // Reading isScrollInProgress is a state read, so the block recomposes when scrolling
        // starts and stops. While a scroll runs, onScrolled receives whatever hourlyForecastCard
        // returns for this list state.
        onScrolled(hourlyForecastCard(listState))
    }
    Spacer(Modifier.height(8.dp))
    LazyColumn(modifier = Modifier.padding(bottom = bottomPadding)) {
        // The lazy list holds exactly one item, so it scrolls only when GalleryItem is taller than
        // the space it is given.
        item {
            GalleryItem(
                gallery = gallery,
                context = context
            )
        }
    }
}
