/*
 * Renders one column per hourly entry, with a time label above a wind graph cell. WindGraphRow
 * hands the list and scroll state to StickyHeaderRow, which passes each item back. WindGraphItem
 * then finds that item's index and reads its own and its neighbours' wind speeds. It builds a
 * rotated arrow icon from the model's wind angle and passes everything to windGraphDraw inside a
 * fixed-height Canvas.
 */
package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.text.PrimaryHeader
import com.cylara.news.ui.compose.text.SecondaryHeader
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.weather.hourly.HourlyUiModel
import com.cylara.news.utils.WeatherImageUtils
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun WindGraphRow(state: LazyListState, list: List<HourlyUiModel>) {
    // The index comes from indexOf, which compares by equality and returns the first match, so two
    // equal entries would both draw with the earlier position's neighbours.
    StickyHeaderRow(state, list, 0.dp) { WindGraphItem(list, list.indexOf(it)) }
}

@Composable
fun WindGraphItem(list: List<HourlyUiModel>, i: Int) {
    val canvasWidth = dimensionResource(R.dimen.hourly_graph_canvas_width)
    val model = list[i]
    // mergeDescendants makes the header and the canvas read as one accessibility node, so the
    // label and the speed description set below are announced together.
    Column(
        modifier =
            Modifier
                .width(canvasWidth)
                .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            // Highlighted entries use the primary header style and colour. Both branches replace
            // the header's own semantics with just the label text.
            if (model.isHighlighted) {
                PrimaryHeader(
                    text = model.label,
                    color = colorResource(R.color.labelColorPrimary),
                    modifier = Modifier
                        .height(18.dp).clearAndSetSemantics {
                            contentDescription = model.label
                        })
            } else {
                SecondaryHeader(
                    text = model.label,
                    color = colorResource(R.color.labelColorSecondary),
                    modifier = Modifier
                        .height(18.dp).clearAndSetSemantics {
                            contentDescription = model.label
                        })
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.hourly_graph_item_spacing)))
        }

        // Neighbour indices clamp at the ends. For i = 0 prevIdx stays 0, and in a 5-item list i =
        // 4 keeps nextIdx at 4, so an edge item's missing neighbour takes its own speed.
        val prevIdx: Int = if (i > 0) i - 1 else i
        val nextIdx: Int = if (i < list.size - 1) i + 1 else i
        val windMetric = model.windSpeed.toFloat()
        val nextMetric = list[nextIdx].windSpeed.toFloat()
        val prevMetric = list[prevIdx].windSpeed.toFloat()
        val textMeasurer = rememberTextMeasurer()
        val style = MaterialTheme.typography.getPrimaryLabelTextStyle()
        val imageVector = ImageVector.vectorResource(R.drawable.ic_wind_arrow)
        // Rotate the arrow to point in the wind direction
        val angle = model.windAngle.toFloat()
        // The new builder copies the source vector's size, viewport, tint and mirroring, so the
        // rotated copy has the same dimensions as the drawable.
        val newImageBuilder = ImageVector.Builder(
            defaultWidth = imageVector.defaultWidth,
            defaultHeight = imageVector.defaultHeight,
            viewportWidth = imageVector.viewportWidth,
            viewportHeight = imageVector.viewportHeight,
            name = imageVector.name,
            tintColor = imageVector.tintColor,
            tintBlendMode = imageVector.tintBlendMode,
            autoMirror = imageVector.autoMirror
        )
        // The arrow's root group is passed with the angle and the viewport centre as pivot
        // arguments, for example (12, 12) for a 24×24 viewport.
        WeatherImageUtils.rotate(
            newImageBuilder,
            imageVector.root,
            angle,
            imageVector.viewportWidth / 2f,
            imageVector.viewportHeight / 2f
        )
        val image = newImageBuilder.build()

        val windArrow = rememberVectorPainter(image)
        val mphLabel = stringResource(R.string.mph)
        val colorLink = colorResource(R.color.labelColorLink)
        val colorPrm = colorResource(R.color.labelColorPrimary)
        val padding = dimensionResource(R.dimen.hourly_graph_item_spacing)
        // The canvas is a fixed 87 dp tall and as wide as the column. Its description gives screen
        // readers the numeric speed followed by the localized unit.
        Canvas(
            modifier = Modifier
                .width(canvasWidth)
                .height(87.dp)
                .semantics {
                    contentDescription = "${model.windSpeed} $mphLabel"
                }
        ) {
            // windGraphDraw receives the neighbouring speeds alongside this item's speed, plus the
            // pre-rotated arrow painter.
            windGraphDraw(
                textMeasurer = textMeasurer, list = list,
                windMetric = windMetric, prevMetric = prevMetric,
                nextMetric = nextMetric, padding = padding,
                i = i, colorLink = colorLink, style = style,
                model = model, colorPrm = colorPrm, mphLabel = mphLabel, windArrow = windArrow
            )
        }
    }
}
