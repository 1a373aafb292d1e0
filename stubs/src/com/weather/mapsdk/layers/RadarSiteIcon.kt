// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * The map marker of a local radar site: a dot, green while [online] and grey otherwise, with a white
 * ring while the site is [autoUpdating]. 24 dp across.
 */
internal fun createIconBitmap(context: Context, online: Boolean, autoUpdating: Boolean): Bitmap {
    val size = (24 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val radius = size / 2f
    if (autoUpdating) {
        paint.color = Color.WHITE
        canvas.drawCircle(radius, radius, radius, paint)
    }
    paint.color = if (online) Color.rgb(0x2E, 0xB8, 0x4E) else Color.GRAY
    canvas.drawCircle(radius, radius, radius * 0.75f, paint)
    return bitmap
}
