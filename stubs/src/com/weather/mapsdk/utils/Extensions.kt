// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.weather.pangea.core.Stack
import com.weather.pangea.layer.Layer

/**
 * The drawable drawn into a bitmap of its own size (1x1 when it has none). A null drawable gives
 * an empty 1x1 bitmap.
 */
fun Drawable?.toBitmap(): Bitmap {
    if (this == null) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val width = intrinsicWidth.takeIf { it > 0 } ?: 1
    val height = intrinsicHeight.takeIf { it > 0 } ?: 1
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, width, height)
    draw(canvas)
    return bitmap
}

/** The drawable resource [id] as a bitmap, or null when it cannot be loaded. */
fun Context.loadImage(@DrawableRes id: Int): Bitmap? =
    try {
        ContextCompat.getDrawable(this, id)?.toBitmap()
    } catch (e: Exception) {
        null
    }

/** [loadImage] for callers that pass the context. */
fun f(context: Context, @DrawableRes id: Int): Bitmap? = context.loadImage(id)

/** Puts [layer] into the stack under its id, in place of a layer with that id if there is one. */
fun Stack.addOrReplace(layer: Layer) {
    replace(layer.b, layer)
}
