// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** What every chart component has: whether it shows, and its text look. */
abstract class ComponentBase {
    var isEnabled: Boolean = true
    var textSize: Float = 10f
    var textColor: Int = Color.BLACK
    var typeface: Typeface? = null
}

/** The chart's description text. */
class Description : ComponentBase()

/** The chart's legend. */
class Legend : ComponentBase()

/** An axis: its range, label spacing ([granularity]) and label text; the stand-in draws no grid or axis lines. */
abstract class AxisBase : ComponentBase() {
    var granularity: Float = 1f
    var valueFormatter: ValueFormatter? = null
    var isDrawLabelsEnabled: Boolean = true
        private set

    /** The start of the axis; NaN until set, then the data decides. */
    var axisMinimum: Float = Float.NaN
    /** The end of the axis; NaN until set, then the data decides. */
    var axisMaximum: Float = Float.NaN

    fun setDrawGridLines(enabled: Boolean) {}

    fun setDrawAxisLine(enabled: Boolean) {}

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }
}

/** The x axis, drawn at [position]. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP
}

/** A y axis on the [axisDependency] side. [e0] sets the room left above the highest value, in percent of the range. */
class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    var spaceTop: Float = 10f
        private set

    fun e0(percent: Float) {
        spaceTop = percent
    }
}
