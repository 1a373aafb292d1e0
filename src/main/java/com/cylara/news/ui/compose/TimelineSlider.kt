/*
 * Builds a display-only timeline slider in Compose: timelineSlider wraps a Material3 Slider and
 * replaces its track with timelineTrack plus a caller-supplied label composable. timelineTrack
 * draws two lines in the track color: a base line between 16dp side insets and a thicker line from
 * the left inset up to the current value. timelineLabels paints the first and last labels at the
 * two ends of a 36dp canvas. timelineSliderColors supplies the default colors, and timelineSlider
 * reads its thumb color from them.
 */
package com.cylara.news.ui.compose

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface

import androidx.annotation.ColorInt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun timelineLabels(labels: List<String>, @ColorInt color: Int, font: Typeface, modifier: Modifier = Modifier) {
    // With no labels there is nothing to draw, and first() and last() below would throw on an
    // empty list.
    if (labels.isEmpty()) return

    val density = LocalDensity.current


    // The Paint is cached across recompositions and rebuilt only when the color, typeface or
    // density changes, so the 14dp text size is converted to pixels again whenever density
    // changes.
    val btn = remember(color, font, density) {
        Paint().apply {
            this.color = color
            textSize = with(density) {
                14.dp.toPx()
            }
            typeface = font
        }
    }
    // Only the two ends are drawn, so a one-item list shows the same label on both sides.
    val (startLabel, endLabel) = remember(labels) { Pair(labels.first(), labels.last()) }

    Canvas(
        modifier = modifier
            .height(36.dp)
            .fillMaxWidth(1f)
    ) {
        drawContext.canvas.nativeCanvas.apply {
            drawText(startLabel, 0f, size.height, btn)
            // The end label is right-aligned by subtracting its measured width from the canvas
            // width, and y = size.height puts both baselines on the bottom edge.
            drawText(endLabel, size.width - btn.measureText(endLabel), size.height, btn)
        }
    }
}

@Composable
fun timelineTrack(range: ClosedFloatingPointRange<Float>, value: Float) {
    val density = LocalDensity.current
    val paddingPx = with(density) { 16.dp.toPx() }
    val lineWidthPx = with(density) { 2.dp.toPx() }
    val trackColor = colorResource(id = R.color.grey5)

    Canvas(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth(1f)
    ) {
        // Draw Track
        drawLine(
            start = Offset(paddingPx, size.height / 2),
            end = Offset(size.width - paddingPx, size.height / 2),
            color = trackColor,
            strokeWidth = lineWidthPx,
            cap = StrokeCap.Round
        )

        val length = size.width - 2 * paddingPx

        // m is the value's fraction of the range. For example, with range 0..100, value 25, a
        // 400px width and 20px padding, length = 360, m = 0.25 and delta = 90, so the active line
        // ends at x = 110.
        val m = (value - range.start) / (range.endInclusive - range.start)
        val delta = m * length

        // Active part of the track up to the current value
        drawLine(
            start = Offset(paddingPx, size.height / 2),
            end = Offset(paddingPx + delta, size.height / 2),
            color = trackColor,
            strokeWidth = lineWidthPx * 2.5F,
            cap = StrokeCap.Round
        )
    }
}

@SuppressLint("ComposableNaming")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun timelineSlider(
    range: ClosedFloatingPointRange<Float>,
    value: () -> Number,
    topLabel: @Composable () -> Unit,
    onValueChange: (Float, ClosedFloatingPointRange<Float>, Float?) -> Unit,
    onValueChangeFinished: () -> Unit,
    thumbPadding: Dp? = null,
    multiplier: Float? = null,
    colors: SliderColors = timelineSliderColors(),
    modifier: Modifier = Modifier
) {
    // This local shadows the parameter: a supplied Dp is reduced to its raw number and turned back
    // into dp for the thumb's diameter, otherwise 14 is used on tablets and 12 elsewhere.
    val thumbPadding = thumbPadding?.value ?: if (MarketUtils.isTablet()) 14f else 12f

    Box(
        modifier = modifier
            .height(36.dp),
        contentAlignment = Alignment.Center
    ) {
        // The slider has enabled = false, so it takes no user input and only shows the value from
        // value(). Its track slot draws timelineTrack from the slider state's value and then calls
        // topLabel in the same slot.
        Slider(
            value = value().toFloat(),
            onValueChange = { inputValue: Float ->
                onValueChange(inputValue, range, multiplier)
            },
            modifier = Modifier
                .fillMaxWidth(1.0f),
            enabled = false,
            onValueChangeFinished = { onValueChangeFinished() },
            colors = colors,
            thumb = {
                Box(
                    modifier = Modifier
                        .size(thumbPadding.dp)
                        .background(color = colors.thumbColor, shape = CircleShape)
                )
            },
            track = { sliderState ->
                timelineTrack(range, sliderState.value)
                topLabel()
            },
            valueRange = range
        )
    }
}

@Composable
fun timelineSliderColors(inactiveTrackColor: Color = Color.Unspecified): SliderColors {
    // Ticks are made transparent so they never appear on the track, and Color.Unspecified acts as
    // the marker for using greyscale003 as the inactive track color.
    return SliderDefaults.colors(
        thumbColor = colorResource(id = R.color.white),
        activeTrackColor = colorResource(id = R.color.linkColor),
        inactiveTrackColor = if (inactiveTrackColor == Color.Unspecified) colorResource(id = R.color.greyscale003)
        else inactiveTrackColor,
        activeTickColor = colorResource(id = R.color.transparent),
        inactiveTickColor = colorResource(id = R.color.transparent)
    )
}
