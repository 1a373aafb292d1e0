// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.animation

/** How far the chart's entry animation has run on the y axis; 1 when it is not animating. */
class ChartAnimator {
    var phaseY: Float = 1f
}
