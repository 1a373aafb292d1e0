/*
 * Draws the hourly feels-like graph. FeelsLikeGraphRow first rescales every hour's feelsLike
 * against the list's lowest and highest values. It then passes the list to StickyHeaderRow, with
 * FeelsLikeGraphItem as the content for each hour. Each item finds its own model by index, shows
 * the hour and the feels-like temperature, and hands the full normalized list plus its own
 * position to QuadraticLineGraph, which draws the curve below the labels.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.PrimaryHeader
import com.cylara.news.ui.compose.text.SecondaryHeader
import com.cylara.news.ui.compose.text.TemperatureHeader
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun FeelsLikeGraphRow(state: LazyListState, list: List<HourlyUiModel>) {
    // The lowest and highest feels-like values in the list fix the bottom and top of the graph's
    // scale.
    val min = list.minBy { it.feelsLike }.feelsLike
    // For example, with a minimum of 60 and a maximum of 80, an hour that feels like 70 normalizes
    // to (70 - 60) / 20 = 0.5.
    val max = list.maxBy { it.feelsLike }.feelsLike
    // Normalize the feels-like values into the 0..1 range of the graph
    val mappedValues = ArrayList(list.map {
        (it.feelsLike - min).toFloat() / (max - min)
    })
    // Each item's index comes from list.indexOf(model), the first position whose element equals
    // that model. The same index is used to read the model and to tell the graph which point
    // belongs to this item.
    StickyHeaderRow(state, list, 0.dp, content = { model ->
        FeelsLikeGraphItem(list, mappedValues, list.indexOf(model))
    })
}

@Composable
fun FeelsLikeGraphItem(
    list: List<HourlyUiModel>,
    mappedValues: ArrayList<Float>,
    index: Int
) {
    // These two colors form the gradient passed to QuadraticLineGraph as gradientBrush.
    val colors = listOf(
        colorResource(R.color.blueGradientStart),
        colorResource(R.color.blueGradientEnd)
    )
    // The column width comes from hourly_graph_canvas_width, and the graph further down fills that
    // width.
    Column(
        modifier = Modifier
            .width(dimensionResource(R.dimen.hourly_graph_canvas_width))
            .semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val model = list[index]
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // weight(1f) gives the labels all of the row width left over after the trailing
            // spacer, and centers them within it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both branches use an 18 dp height, so the title takes the same space whether it
                // is a primary or a secondary header.
                if (model.isCurrentHourCondition) {
                    PrimaryHeader(
                        modifier = Modifier
                            .height(18.dp)
                            .clearAndSetSemantics {
                                contentDescription = "Hour:At ${model.title}."
                            },
                        text = model.title,
                        color = colorResource(R.color.labelColorPrimary)
                    )
                } else {
                    SecondaryHeader(
                        modifier = Modifier
                            .height(18.dp)
                            .clearAndSetSemantics {
                                contentDescription = "Hour:At ${model.title}."
                            },
                        text = model.title,
                        color = colorResource(R.color.labelColorSecondary)
                    )
                }
                // This shows the raw feelsLike value with a degree sign, not the normalized value
                // used for the curve.
                TemperatureHeader(
                    text = "${model.feelsLike}°",
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.labelColorPrimary)
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.hourly_graph_item_spacing)))
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The graph fills the rest of the column. It receives every normalized value, not just
        // this item's, together with this item's position in the list.
        QuadraticLineGraph(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f),
            mappedValues = mappedValues,
            position = index,
            stroke = colorResource(id = R.color.lightBlue600),
            gradientBrush = colors
        )
    }
}
