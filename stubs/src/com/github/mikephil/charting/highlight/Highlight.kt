// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.highlight

/** A selected value: at [x], [y] in data set [dataSetIndex] of its data. */
class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
