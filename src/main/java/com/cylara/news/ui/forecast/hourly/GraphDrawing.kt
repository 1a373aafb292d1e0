package com.cylara.news.ui.forecast.hourly

import androidx.compose.foundation.Canvas
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import com.cylara.news.ui.weather.hourly.HourlyUiModel

/**
 * One cell of a line graph over the whole series [mappedValues] (each 0..1): the curve from the
 * midpoint with the previous value, through this [position], to the midpoint with the next, filled
 * below with the [gradientBrush] colours. Cells side by side draw one continuous line.
 */
@Composable
fun QuadraticLineGraph(
    modifier: Modifier,
    mappedValues: ArrayList<Float>,
    position: Int,
    stroke: Color,
    gradientBrush: List<Color>,
) {
    Canvas(modifier) {
        val path = segmentPath(mappedValues, position, size)
        val fill = Path().apply {
            addPath(path)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }
        drawPath(fill, Brush.verticalGradient(gradientBrush))
        drawPath(path, stroke, style = Stroke(width = 2f * density))
    }
}

/** The curve of [position] within [size]: values map to heights, 1 at the top and 0 at the bottom. */
private fun DrawScope.segmentPath(values: List<Float>, position: Int, size: Size): Path {
    fun y(i: Int): Float {
        val v = values[i.coerceIn(0, values.lastIndex)].takeUnless { it.isNaN() } ?: 0.5f
        val margin = 4f * density
        return margin + (1f - v) * (size.height - 2 * margin)
    }
    val mid = y(position)
    return Path().apply {
        moveTo(0f, (y(position - 1) + mid) / 2f)
        quadraticTo(size.width / 2f, mid, size.width, (mid + y(position + 1)) / 2f)
    }
}

/**
 * One hour of the wind graph: the speed label, the direction arrow below it, and a line joining the
 * neighbours' speeds (relative to the windiest hour of [list]).
 */
fun DrawScope.windGraphDraw(
    textMeasurer: TextMeasurer,
    list: List<HourlyUiModel>,
    windMetric: Float,
    prevMetric: Float,
    nextMetric: Float,
    padding: Dp,
    i: Int,
    colorLink: Color,
    style: TextStyle,
    model: HourlyUiModel,
    colorPrm: Color,
    mphLabel: String,
    windArrow: Painter,
) {
    val width = size.width - padding.toPx()
    val max = list.maxOf { it.windSpeed.toFloatOrNull() ?: 0f }.takeIf { it > 0f } ?: 1f
    val graphTop = size.height / 2f
    fun y(speed: Float) = size.height - (speed / max) * (size.height - graphTop)
    val path = Path().apply {
        moveTo(0f, (y(prevMetric) + y(windMetric)) / 2f)
        lineTo(width / 2f, y(windMetric))
        lineTo(width, (y(windMetric) + y(nextMetric)) / 2f)
    }
    drawPath(path, colorLink, style = Stroke(width = 2f * density))
    val label = textMeasurer.measure("${model.windSpeed} $mphLabel", style.copy(color = colorPrm))
    drawText(label, topLeft = Offset((width - label.size.width) / 2f, 0f))
    val arrowSize = 16f * density
    translate(left = (width - arrowSize) / 2f, top = label.size.height + 4f * density) {
        with(windArrow) { draw(Size(arrowSize, arrowSize)) }
    }
}
