// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The chart's size and the rectangle its data is drawn in. */
class ViewPortHandler {
    val contentRect: RectF = RectF()
    var chartWidth: Float = 0f
        private set
    var chartHeight: Float = 0f
        private set

    fun setChartDimens(width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        chartWidth = width
        chartHeight = height
        contentRect.set(left, top, (width - right).coerceAtLeast(left), (height - bottom).coerceAtLeast(top))
    }
}
