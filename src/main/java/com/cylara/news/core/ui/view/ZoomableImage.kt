package com.cylara.news.core.ui.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import com.cylara.news.core.ui.R

@Composable
fun ZoomableImage(
    imageUrl: String?,
    modifier: Modifier,
    onZoomChanged: (Boolean) -> Unit
) {
    // Zoom stays between 1x and 4x; offset is the pan in pixels.
    var zoom by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val defaultScale = 1f
    val maxScale = 4f

    // 👇 Notify parent of the current zoom state on every composition
    onZoomChanged(zoom > 1f + 0.01f)

    Box(modifier = modifier
        // 1. Handle Pinch (Zoom) and Drag (Pan)
        .pointerInput(Unit) {
            // Keyed on Unit, so the detector is never restarted. It reads zoom and offset from
            // state at each event.
            detectTransformGestures { _, pan, gestureZoom, _ ->
                // Calculate new Zoom first to understand current state
                val newZoom = (zoom * gestureZoom).coerceIn(defaultScale, maxScale)

                // Determine if we are currently zoomed in
                val isZoomed = newZoom > 1.05f

                // 👇 CRITICAL CHECK:
                // Only allow "Layout Scroll" if NOT zoomed in.
                // If zoomed in, we send the event to the Zoom logic and don't report it to the parent.
                onZoomChanged(isZoomed)

                // Zoom 3 with a gesture factor of 2 gives 6, clamped to 4. Between 1x and 1.05x
                // the image counts as unzoomed, so panning is ignored and the offset is cleared.
                zoom = newZoom
                offset = if (isZoomed) {
                    // Move the image
                    offset + pan
                } else {
                    // Reset the image when close to 1x (prevents drift)
                    Offset.Zero
                }
            }
        }
        // 2. Handle Double Tap (Toggle Reset)
        .pointerInput(Unit) {
            // At or below 1.05x the offset is always zero, so the jump to 2.5x zooms around the
            // centre.
            detectTapGestures(onDoubleTap = {
                if (zoom > 1.05f) {
                    zoom = 1f
                    offset = Offset.Zero
                    // We are back to default, allow parent scrolling
                    onZoomChanged(false)
                } else {
                    zoom = 2.5f // Zoom in
                }
            })
        }) {
        // The same drawable is shown while loading and on failure.
        val placeholder = painterResource(id = R.drawable.ic_launcher_background)
        // graphicsLayer scales around the layer centre after Fit has sized the image.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = zoom,
                    scaleY = zoom,
                    translationX = offset.x,
                    translationY = offset.y
                ),
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Fit
        )
    }
}
