// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.utils

/** A point in pixels. */
class MPPointF(var x: Float = 0f, var y: Float = 0f)
