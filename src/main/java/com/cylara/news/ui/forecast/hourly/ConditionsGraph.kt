/*
 * Renders the hourly conditions strip. HourlyConditionsRow passes the list and the shared
 * LazyListState to StickyHeaderRow, with ConditionsItem as the content for each HourlyUiModel.
 * Each item stacks the hour title, the condition icon, the temperature and a precipitation row in
 * a 64 dp column. Accessibility text is rewritten so screen readers hear phrased labels rather
 * than raw values.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.cylara.news.ui.compose.text.PrimaryHeader
import com.cylara.news.ui.compose.text.SecondaryHeader
import com.cylara.news.ui.compose.text.TemperatureHeader
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun HourlyConditionsRow(state: LazyListState, list: List<HourlyUiModel>) {
    StickyHeaderRow(state, list) { model ->
        ConditionsItem(model)
    }
}

@Composable
fun ConditionsItem(model: HourlyUiModel) {
    // Merging descendants makes a screen reader treat the whole hour column as one focusable node
    // and read its children's descriptions together.
    Column(
        modifier = Modifier
            .width(64.dp)
            .semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The current hour is drawn with PrimaryHeader and the primary label color, and every
        // other hour uses SecondaryHeader and the secondary color.
        if (model.isCurrentHourCondition) {
            PrimaryHeader(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = "Hour: At ${model.title}."
                },
                text = model.title,
                color = colorResource(R.color.labelColorPrimary)
            )
        } else {
            SecondaryHeader(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = "Hour: At ${model.title}."
                },
                text = model.title,
                color = colorResource(R.color.labelColorSecondary)
            )
        }
        // Coil loads model.icon asynchronously and shows the placeholder drawable until the icon
        // arrives; ContentScale.None keeps the image at its own size inside the 42 dp box instead
        // of scaling it.
        AsyncImage(
            model = model.icon,
            contentDescription = model.condition,
            modifier = Modifier
                .size(42.dp),
            placeholder = painterResource(R.drawable.placeholder),
            contentScale = ContentScale.None
        )
        TemperatureHeader(text = model.temp, color = colorResource(R.color.labelColorPrimary))
        // This is resolved outside the semantics lambda below because stringResource is composable
        // and the lambda is not.
        val precipitationText = stringResource(R.string.chance_of_precipitation)
        // precipitationAlpha sets the opacity of the icon and the percentage together.
        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .alpha(model.precipitationAlpha),
            horizontalArrangement = Arrangement.spacedBy(1.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(model.precipitationIcon),
                contentDescription = null,
                modifier = Modifier.size(10.dp)
            )
            SecondaryHeader(
                modifier = Modifier.clearAndSetSemantics {
                    // The localized precipitation label is put in front of the value, so the two
                    // are read as one phrase instead of a bare number.
                    contentDescription = "$precipitationText ${model.precipitation}"
                },
                text = model.precipitation,
                color = colorResource(R.color.labelColorPrimary)
            )
        }
    }
}
