// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws a chart's data. */
abstract class DataRenderer(protected val animator: ChartAnimator, protected val viewPortHandler: ViewPortHandler) {
    protected val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val valuePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    abstract fun drawData(c: Canvas)

    abstract fun drawValues(c: Canvas)

    abstract fun drawHighlighted(c: Canvas, indices: Array<Highlight>)
}

/** Draws the bars and lines of a combined chart in the chart's draw order, with values and icons. */
open class CombinedChartRenderer(
    protected val chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : DataRenderer(animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        val data = chart.data ?: return
        // Only BAR and LINE data are drawn here; the bubble, candle and scatter data that
        // MPAndroidChart's combined chart also draws are skipped.
        for (order in chart.drawOrder) {
            when (order) {
                CombinedChart.DrawOrder.BAR -> data.barData?.let { bars ->
                    bars.dataSets.filter { it.isVisible }.forEach { drawBars(c, it, bars.barWidth) }
                }
                CombinedChart.DrawOrder.LINE -> data.lineData?.let { lines ->
                    lines.dataSets.filter { it.isVisible }.forEach { drawLine(c, it) }
                }
                else -> Unit
            }
        }
    }

    protected open fun drawBars(c: Canvas, set: BarDataSet, barWidth: Float) {
        val t = chart.getTransformer(set.axisDependency)
        paint.style = Paint.Style.FILL
        paint.color = set.color
        val half = barWidth / 2f
        val zero = t.pixelY(0f)
        for (entry in set.entries) {
            val top = t.pixelY(entry.y * animator.phaseY)
            c.drawRect(t.pixelX(entry.x - half), minOf(top, zero), t.pixelX(entry.x + half), maxOf(top, zero), paint)
        }
    }

    protected open fun drawLine(c: Canvas, set: LineDataSet) {
        if (set.entries.isEmpty()) return
        val t = chart.getTransformer(set.axisDependency)
        val density = chart.resources.displayMetrics.density
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = set.lineWidth * density
        paint.color = set.color
        val path = Path()
        set.entries.forEachIndexed { i, entry ->
            val x = t.pixelX(entry.x)
            val y = t.pixelY(entry.y * animator.phaseY)
            // Points are joined by straight segments; unlike MPAndroidChart, the set's line mode,
            // such as cubic or stepped, is ignored.
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        c.drawPath(path, paint)
        if (set.isDrawCirclesEnabled) {
            paint.style = Paint.Style.FILL
            // Circles take a fixed 3 dp radius here, not the data set's own circle radius as in
            // MPAndroidChart.
            set.entries.forEach { c.drawCircle(t.pixelX(it.x), t.pixelY(it.y * animator.phaseY), 3f * density, paint) }
        }
    }

    override fun drawValues(c: Canvas) {
        val data = chart.data ?: return
        for (chartData in data.allData) {
            for (set in chartData.dataSets) {
                if (set.isVisible) drawSetValues(c, set)
            }
        }
    }

    private fun drawSetValues(c: Canvas, set: DataSet<out Entry>) {
        val t = chart.getTransformer(set.axisDependency)
        val density = chart.resources.displayMetrics.density
        valuePaint.color = set.valueTextColor
        valuePaint.textSize = set.valueTextSize * density
        valuePaint.typeface = set.valueTypeface
        for (entry in set.entries) {
            val x = t.pixelX(entry.x)
            val y = t.pixelY(entry.y * animator.phaseY)
            if (set.isDrawValuesEnabled) {
                val text = set.valueFormatter?.getFormattedValue(entry.y) ?: entry.y.toString()
                c.drawText(text, x, y - 4f * density, valuePaint)
            }
            // Icons are drawn whether or not the set enables icon drawing, unlike MPAndroidChart.
            entry.icon?.let { icon ->
                val w = icon.intrinsicWidth.coerceAtLeast(1)
                val h = icon.intrinsicHeight.coerceAtLeast(1)
                val cx = (x + set.iconsOffset.x).toInt()
                val cy = (y + set.iconsOffset.y).toInt()
                icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
                icon.draw(c)
            }
        }
    }

    /**
     * Each highlight becomes one vertical line placed by the left axis's transformer, unlike
     * MPAndroidChart, which highlights through each set's own axis and renderer.
     */
    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val rect = viewPortHandler.contentRect
        val t = chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = chart.resources.displayMetrics.density
        for (highlight in indices) {
            val set = chart.data?.allData?.flatMap { it.dataSets }?.firstOrNull { set ->
                set.entries.any { it.x == highlight.x && it.y == highlight.y }
            }
            paint.color = set?.highLightColor ?: paint.color
            val x = t.pixelX(highlight.x)
            c.drawLine(x, rect.top, x, rect.bottom, paint)
        }
    }
}

/** Draws the labels of an x axis. */
open class XAxisRenderer(
    protected val viewPortHandler: ViewPortHandler,
    protected val xAxis: XAxis,
    protected val trans: Transformer
) {
    protected val labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** Draws a label at every [XAxis.granularity] step of the visible range, at the top or bottom. */
    open fun renderAxisLabels(c: Canvas) {
        if (!xAxis.isEnabled || !xAxis.isDrawLabelsEnabled) return
        val rect = viewPortHandler.contentRect
        labelPaint.color = xAxis.textColor
        labelPaint.textSize = xAxis.textSize * (c.density.takeIf { it > 0 }?.div(160f) ?: 1f)
        labelPaint.typeface = xAxis.typeface
        val step = xAxis.granularity.takeIf { it > 0f } ?: 1f
        var x = kotlin.math.ceil(trans.xMin / step) * step
        val y = when (xAxis.position) {
            XAxis.XAxisPosition.BOTTOM, XAxis.XAxisPosition.BOTTOM_INSIDE -> rect.bottom + labelPaint.textSize
            else -> rect.top - labelPaint.descent()
        }
        while (x <= trans.xMax) {
            val text = xAxis.valueFormatter?.getAxisLabel(x, xAxis) ?: x.toString()
            c.drawText(text, trans.pixelX(x), y, labelPaint)
            x += step
        }
    }
}
