/*
 * Renders horizontally scrolling rows of guide cards for FastGuideItemModel entries. Each card is
 * a fixed 157 by 90 dp tile with a time label and up to three lines of title. FastGuideView
 * decides for each item whether it is on air and passes that flag to FastGuideItem. For an on-air
 * card, FastGuideItem switches the background to a navy gradient, blinks a red dot, shows an
 * uppercased on-now label and overlays ScheduleTimeTracker. The tracker places a red
 * line-and-triangle marker, drawn with ColoredShape, at the elapsed share of the card's width and
 * slides it linearly to the right edge over the remaining duration. FastGuideList shows the same
 * cards with none marked.
 */
package com.cylara.news.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylara.news.model.room.FastGuideItemModel
import com.cylara.news.ui.compose.theme.appFontFamily
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale

/**
 * The Watch tab's guide: the programme on air (started, not yet ended) is marked "on now".
 */
@Composable
fun FastGuideView(list: List<FastGuideItemModel>) {
    HorizontalScrollSection("", horizontalPadding = 0.dp) {
        // An item whose elapsed fraction is still 0 or whose remaining duration is 0 or less is
        // passed as unselected. Such a card gets no tracker, no blinking dot and no on-now label.
        items(list) { item ->
            FastGuideItem(Modifier.padding(bottom = 8.dp), item, item.getElapsedFraction() > 0f && item.getRemainingDuration() > 0)
        }
    }
}

@Composable
fun FastGuideList(list: List<FastGuideItemModel>) {
    // Every card here is passed false and an unpadded modifier, so no card in this row shows the
    // tracker, dot or on-now label.
    HorizontalScrollSection("", horizontalPadding = 0.dp) {
        items(list) { item ->
            FastGuideItem(Modifier, item, false)
        }
    }
}

@Composable
fun FastGuideItem(modifier: Modifier, model: FastGuideItemModel, isSelected: Boolean) {
    // Selected cards fade from opaque to partly transparent navy. Other cards read grey8 from
    // resources with a null theme.
    val gradientBrush =
        if (isSelected) Brush.linearGradient(listOf(Color(0xFF19305E), Color(0x7A19305E)))
        else SolidColor(Color(LocalContext.current.resources.getColor(R.color.grey8, null)))

    // The transition runs for every card, selected or not, but only the on-now dot reads its
    // alpha.
    val infiniteTransition = rememberInfiniteTransition(label = "blinker")
    // Alpha moves from 1 to 0 in 500 ms and then back, so one full blink of the dot takes 1
    // second.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(500),
            repeatMode = RepeatMode.Reverse
        ), label = "blinker_dot"
    )
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(gradientBrush)
            .size(157.dp, 90.dp)
    ) {
        if (isSelected) {
            // The elapsed fraction is scaled to the 157 dp card width. For example, a programme
            // 25% through starts the marker at 39.25 dp.
            ScheduleTimeTracker(
                duration = model.getRemainingDuration(),
                fullWidth = model.getElapsedFraction() * 157f
            )
        }
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                if (isSelected) {
                    Image(
                        painter = painterResource(R.drawable.red_dot),
                        contentDescription = stringResource(R.string.on_now),
                        modifier = Modifier
                            .size(6.dp)
                            .alpha(alpha)
                            .align(Alignment.CenterVertically)
                    )
                }
                // Selected cards show the localized on-now string, uppercased in the default
                // locale. Other cards show the model's own time label.
                val time = if (isSelected) stringResource(R.string.on_now)
                    .uppercase(Locale.getDefault()) else model.getTimeLabel()
                val color =
                    if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
                val timeStyle = TextStyle(
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 11.sp,
                    lineHeight = 11.sp
                )
                // The fontWeight passed directly to Text overrides the ExtraBold in timeStyle, so
                // selected labels render Black.
                val weight = if (isSelected) FontWeight.Black else FontWeight.ExtraBold
                Text(
                    text = time,
                    color = color,
                    fontWeight = weight,
                    style = timeStyle,
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .align(Alignment.CenterVertically)
                )
            }
            // Filling the rest of the column centers the title vertically in the space left below
            // the time row.
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier
                    .fillMaxSize(fraction = 1f)
            ) {
                FastGuideItemTitle(model)
            }
        }
    }
}

@Composable
fun ScheduleTimeTracker(duration: Int, fullWidth: Float) {
    // The start position is remembered on first composition only. Later recompositions with a
    // different fullWidth do not move it, and only the effect at the end changes the target.
    val width = remember { mutableStateOf(fullWidth.dp) }
    // A negative duration draws nothing and returns before the effect below is launched, so the
    // marker never appears or moves.
    if (duration < 0) return
    // The offset animates linearly from the remembered start to whatever width holds, taking
    // duration milliseconds. For example, it moves from 39.25 dp to 157 dp over the remaining
    // time.
    val offset by animateDpAsState(
        targetValue = width.value,
        animationSpec = tween(durationMillis = duration, easing = LinearEasing)
    )
    // The 8 dp box centers the 1 dp line and the 8 dp triangle, so both sit 4 dp right of the
    // animated offset.
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .width(8.dp)
            .offset(x = offset)
    ) {
        Spacer(
            modifier =
            Modifier.width(1.dp)
                .fillMaxSize(fraction = 1f) // Sets the size of the Spacer
                .background(Color.Red, RectangleShape) // Sets the background color
        )
        ColoredShape(
            color = Color.Red,
            modifier = Modifier.size(width = 8.dp, height = 6.dp)
        )
    }

    // Moves the marker towards the end of the item over the remaining duration
    LaunchedEffect(key1 = true) { width.value = 157.dp }
}

@Composable
fun FastGuideItemTitle(model: FastGuideItemModel) {
    // Titles longer than three lines are cut with an ellipsis, and the explicit size and line
    // height override those in the body style.
    Text(
        text = model.title,
        modifier = Modifier,
        color = Color.White,
        fontSize = 13.sp,
        lineHeight = 17.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.getBodyLargeTextStyle()
    )
}

@Composable
fun ColoredShape(color: Color, modifier: Modifier) {
    // The caller's modifier comes first in the chain, so its size takes precedence over the 72 dp
    // here. The 72 dp applies only when the passed modifier sets no size.
    Box(
        modifier = modifier
            .size(72.dp)
            .clip(GenericShape { size, _ ->
                // Downward-pointing triangle marker
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                // Placing the apex at half width and full height makes the 8 by 6 dp marker point
                // down onto the line beneath it.
                lineTo(size.width / 2f, size.height)
                close()
            })
            .background(color) // Sets the background color
    )
}
