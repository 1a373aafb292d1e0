/*
 * Compose pieces for picking a weather location from search results. LocationList lazily renders
 * one LocationItem row per WeatherLocation. A tapped row hides the soft keyboard and passes its
 * location to the onClick callback threaded down from LocationList. SearchErrorMessage is a
 * separate, state-free panel with a centered heading and explanation.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylara.news.network.model.WeatherLocation
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.cylara.news.ui.compose.theme.getDisplaySmallTextStyle
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun LocationItem(
    onClick: (WeatherLocation) -> Unit,
    location: WeatherLocation
) {
    // The controller can be null when none is provided, so the safe call below skips hiding the
    // keyboard but still delivers the selection.
    val controller = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .clickable {
                // Dismiss the keyboard before handing the selection on
                controller?.hide()
                // The callback gets the same WeatherLocation instance this row was built from.
                onClick(location)
            }
            .padding(horizontal = 32.dp)

    ) {
        // A null description becomes empty text, so the row keeps its 18dp vertical padding and
        // divider instead of collapsing.
        Text(
            modifier = Modifier
                .padding(vertical = 18.dp),
            text = location.description ?: "",
            color = colorResource(id = R.color.labelColorPrimary),
            style = getBodyLargeTextStyle(
                MaterialTheme.typography
            )
        )
        // Every row, including the last, ends with a divider.
        Divider(
            color = colorResource(id = R.color.greyscale002)
        )
    }
}

@Composable
fun SearchErrorMessage() {
    // fillMaxHeight(0.5f) takes half the available height, and the 16dp padding is applied inside
    // it. With an 800dp parent the column is 400dp tall, so the centered text sits near 200dp from
    // the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.5f)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // The heading is upper-cased at runtime, so the string resource itself keeps normal
        // casing.
        Text(
            text = stringResource(R.string.we_are_sorry).uppercase(),
            Modifier
                .fillMaxWidth(1f)
                .align(Alignment.CenterHorizontally),
            style = getDisplaySmallTextStyle(MaterialTheme.typography),
            color = colorResource(id = R.color.labelColorSecondary),
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.search_results_error_message),
            Modifier
                .fillMaxWidth(1f)
                .align(Alignment.CenterHorizontally),
            style = getBodyLargeTextStyle(MaterialTheme.typography),
            color = colorResource(id = R.color.labelColorSecondary),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun LocationList(
    onClick: (WeatherLocation) -> Unit,
    items: List<WeatherLocation>,
) {
    LazyColumn {
        // No key is given, so rows are tracked by list position rather than by location identity.
        items(items = items) { item ->
            LocationItem(onClick, item)
        }
    }
}
