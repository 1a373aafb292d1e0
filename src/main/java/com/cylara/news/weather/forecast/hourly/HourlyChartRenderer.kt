/*
 * Customizes MPAndroidChart's rendering for the hourly combined chart. drawBars first draws the
 * bars as usual. It then paints over each bar whose x is highlighted, in the set's highlight
 * colour. It uses the same transformer and animation phase so the overlay matches the drawn bar.
 */
package com.cylara.news.weather.forecast.hourly

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws the hourly chart: the selected hour's bar is filled in its set's highlight colour. */
class HourlyChartRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun drawBars(c: Canvas, set: BarDataSet, barWidth: Float) {
        super.drawBars(c, set, barWidth)
        // With no highlight, the plain bars stay. Bars are matched to the highlight by x value
        // only.
        val selected = chart.highlighted?.map { it.x } ?: return
        val t = chart.getTransformer(set.axisDependency)
        paint.color = set.highLightColor
        // Pixel y of value zero is the bar's base. The minOf/maxOf calls below let negative values
        // extend downward from it.
        val zero = t.pixelY(0f)
        for (entry in set.entries.filter { it.x in selected }) {
            // The animation's phaseY scales the height, so the overlay grows with the bars. For
            // example, y 40 at phase 0.5 is drawn to 20.
            val top = t.pixelY(entry.y * animator.phaseY)
            // The bar spans x plus or minus half the bar width, in value units, before it is
            // transformed to pixels.
            c.drawRect(t.pixelX(entry.x - barWidth / 2f), minOf(top, zero), t.pixelX(entry.x + barWidth / 2f), maxOf(top, zero), paint)
        }
    }
}

/** Draws the hourly chart's hour labels along its top edge. */
class CustomXAxisRender(
    chart: CombinedChart,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans)
