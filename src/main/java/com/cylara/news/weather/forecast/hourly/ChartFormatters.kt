package com.cylara.news.weather.forecast.hourly

import android.content.Context
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.cylara.news.network.model.HourlyForecast
import kotlin.math.roundToInt

/** The hourly chart's value labels: whole degrees, percentages and wind speeds. */
class TempValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = "${value.roundToInt()}°"
}

class FeelsLikeValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = "${value.roundToInt()}°"
}

class PrecipValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = "${value.roundToInt()}%"
}

class HumidityValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = "${value.roundToInt()}%"
}

class WindValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float) = "${value.roundToInt()}"
}

/** Labels each hour of the x axis with its forecast's time; the padding past the last hour has none. */
class HourlyAxisFormatter(private val context: Context, private val forecasts: List<HourlyForecast>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        forecasts.getOrNull(value.roundToInt())?.time.orEmpty()
}
