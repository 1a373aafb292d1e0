// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.components.YAxis

/** The data sets of one kind of chart. */
abstract class ChartData<T : DataSet<out Entry>>(sets: List<T>) {
    val dataSets: List<T> = sets.toList()

    open val xMin: Float get() = dataSets.minOfOrNull { it.xMin } ?: 0f
    open val xMax: Float get() = dataSets.maxOfOrNull { it.xMax } ?: 0f

    fun yMin(axis: YAxis.AxisDependency): Float? = dataSets.filter { it.axisDependency == axis && it.entryCount > 0 }.minOfOrNull { it.yMin }

    fun yMax(axis: YAxis.AxisDependency): Float? = dataSets.filter { it.axisDependency == axis && it.entryCount > 0 }.maxOfOrNull { it.yMax }
}

class LineData(vararg sets: LineDataSet) : ChartData<LineDataSet>(sets.toList())

/** Bars, each [barWidth] x units wide. */
class BarData(vararg sets: BarDataSet) : ChartData<BarDataSet>(sets.toList()) {
    var barWidth: Float = 0.85f
}

/** Line and bar data drawn in one chart. */
class CombinedData : ChartData<DataSet<out Entry>>(emptyList()) {
    var lineData: LineData? = null
        private set
    var barData: BarData? = null
        private set

    fun setData(data: LineData) {
        lineData = data
    }

    fun setData(data: BarData) {
        barData = data
    }

    /** Every data object it holds, bars first. */
    val allData: List<ChartData<*>> get() = listOfNotNull<ChartData<*>>(barData, lineData)

    override val xMin: Float get() = allData.minOfOrNull { it.xMin } ?: 0f
    override val xMax: Float get() = allData.maxOfOrNull { it.xMax } ?: 0f

    fun yRange(axis: YAxis.AxisDependency): Pair<Float, Float>? {
        val mins = allData.mapNotNull { it.yMin(axis) }
        val maxes = allData.mapNotNull { it.yMax(axis) }
        if (mins.isEmpty() || maxes.isEmpty()) return null
        return mins.min() to maxes.max()
    }
}
