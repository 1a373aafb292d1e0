// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.utils

/**
 * Turns values into pixels of the content rectangle: x over [xMin]..[xMax] (the visible range),
 * y over [yMin]..[yMax] (one axis).
 */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    var xMin: Float = 0f
    var xMax: Float = 1f
    var yMin: Float = 0f
    var yMax: Float = 1f

    fun pixelX(x: Float): Float {
        val rect = viewPortHandler.contentRect
        val range = (xMax - xMin).takeIf { it != 0f } ?: 1f
        return rect.left + (x - xMin) / range * rect.width()
    }

    fun pixelY(y: Float): Float {
        val rect = viewPortHandler.contentRect
        val range = (yMax - yMin).takeIf { it != 0f } ?: 1f
        return rect.bottom - (y - yMin) / range * rect.height()
    }
}
