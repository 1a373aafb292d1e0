// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The rectangle the chart's data is drawn in. */
class ViewPortHandler {
    val contentRect: RectF = RectF()

    fun setChartDimens(width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        contentRect.set(left, top, (width - right).coerceAtLeast(left), (height - bottom).coerceAtLeast(top))
    }
}
