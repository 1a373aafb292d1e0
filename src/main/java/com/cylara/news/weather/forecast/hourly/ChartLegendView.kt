package com.cylara.news.weather.forecast.hourly

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cylara.news.core.extensions.dpToPx

/**
 * One entry of the hourly chart's legend: its text after a marker in the series' colour, a line
 * (chart type 0) or a bar (1). The marker takes the selected colour while the view is selected.
 */
class ChartLegendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var chartType = 0
    private var normalColor = Color.GRAY
    private var selectedColor = Color.GRAY

    fun setChartType(type: Int) {
        chartType = type
        updateMarker()
    }

    fun setNormalColor(color: Int) {
        normalColor = color
        updateMarker()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        updateMarker()
    }

    private fun updateMarker() {
        val marker = GradientDrawable().apply {
            color = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selectedColor, normalColor))
            if (chartType == 0) setSize(16.dpToPx(), 3.dpToPx()) else setSize(10.dpToPx(), 10.dpToPx())
        }
        compoundDrawablePadding = 6.dpToPx()
        setCompoundDrawablesRelativeWithIntrinsicBounds(marker, null, null, null)
    }
}
