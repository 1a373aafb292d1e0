/*
 * Draws an image whose alpha pulses while blinking is true and stays at full opacity otherwise.
 */
package com.cylara.news.ui.compose

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** An image that fades in and out while [blinking] (the radar's GPS button while locating). */
@Composable
fun BlinkingImage(
    painter: Painter,
    modifier: Modifier,
    contentScale: ContentScale,
    colorFilter: ColorFilter?,
    blinking: Boolean
) {
    // The transition is created only in the blinking branch, so turning blinking off drops it and
    // turning it back on starts again at 1f. Each fade from 1 to 0.2 takes 500 ms and then
    // reverses, giving a full cycle of 1000 ms.
    val alpha = if (blinking) {
        rememberInfiniteTransition(label = "blink").animateFloat(
            initialValue = 1f,
            targetValue = 0.2f,
            animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse),
            label = "blinkAlpha"
        ).value
    } else 1f
    // contentDescription is null, so accessibility services treat the image as decorative.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.alpha(alpha),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
