// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF

/** A series of [entries] named [label], and how it is drawn. */
abstract class DataSet<T : Entry>(entries: List<T>, val label: String) {
    val entries: List<T> = entries.sortedBy { it.x }

    var color: Int = Color.rgb(140, 234, 255)
    var highLightColor: Int = Color.rgb(255, 187, 115)
    var valueTextColor: Int = Color.BLACK
    var valueTypeface: Typeface? = null
    var valueTextSize: Float = 17f
    var valueFormatter: ValueFormatter? = null
    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    var iconsOffset: MPPointF = MPPointF(0f, 0f)
    var isVisible: Boolean = true
    var isDrawValuesEnabled: Boolean = true
        private set

    val entryCount: Int get() = entries.size
    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun getEntryForIndex(index: Int): T = entries[index]

    /** The entries whose x is exactly [x]. */
    fun getEntriesForXValue(x: Float): List<T> = entries.filter { it.x == x }
}

/** A series drawn as a line of [lineWidth] dp, with or without circles at the values. */
class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    var lineWidth: Float = 1f
        set(value) {
            field = value.coerceIn(0.2f, 10f)
        }
    var isDrawCirclesEnabled: Boolean = true
        private set

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }
}

/** A series drawn as bars. */
class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)
