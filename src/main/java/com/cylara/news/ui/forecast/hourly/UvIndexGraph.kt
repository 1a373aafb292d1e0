/*
 * Shows the UV index for each hour inside the strip with the sticky day header. UvIndexGraph
 * passes the caller's scroll state and list to StickyHeaderRow and draws every hour with
 * UvIndexItem. Each item is a column of hour title, tinted UV icon, numeric value and an
 * uppercased description. Every icon, tint and string resource id comes from the HourlyUiModel.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.text.Header
import com.cylara.news.ui.compose.text.SmallHeader
import com.cylara.news.ui.compose.text.BodyHeader
import com.cylara.news.ui.compose.theme.getMonoLabelTextStyle
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun UvIndexGraph(state: LazyListState, list: List<HourlyUiModel>) {
    StickyHeaderRow(state = state, list = list,
        content = {
            UvIndexItem(it)
        })
}

@Composable
fun UvIndexItem(model: HourlyUiModel) {
    val title = model.title
    // mergeDescendants joins the column's children into one accessibility node, so the hour, value
    // and description are read together.
    Column(
        modifier = Modifier
            .widthIn(min = 64.dp)
            .semantics(mergeDescendants = true) {

            },
        verticalArrangement = Arrangement.spacedBy(10f.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The current hour gets the larger Header in the primary label color, and other hours use
        // SmallHeader in the secondary color. Both replace the spoken text with titleContentDesc.
        if (model.isCurrentHourCondition) {
            Header(
                modifier = Modifier.clearAndSetSemantics {
                    this.contentDescription = model.titleContentDesc
                },
                text = title,
                color = colorResource(id = R.color.labelColorPrimary)
            )
        } else {
            SmallHeader(
                modifier = Modifier.clearAndSetSemantics {
                    this.contentDescription = model.titleContentDesc
                },
                text = title,
                color = colorResource(id = R.color.labelColorSecondary)
            )
        }
        // The empty description keeps the icon out of what is read aloud. The tint comes from a
        // per-model color resource.
        Image(
            painter = painterResource(id = model.uvIndexIcon),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(colorResource(model.uvIndexIconTint))
        )
        BodyHeader(
            text = model.uvIndexValue,
            color = colorResource(id = R.color.labelColorPrimary)
        )

        // Kotlin's uppercase() uses locale-invariant rules, so the casing does not follow the
        // device language.
        val desc = stringResource(id = model.uvIndexDescResId).uppercase()
        Text(
            text = desc,
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(id = R.color.labelColorSecondary),
            style = MaterialTheme.typography.getMonoLabelTextStyle()
        )
    }
}
