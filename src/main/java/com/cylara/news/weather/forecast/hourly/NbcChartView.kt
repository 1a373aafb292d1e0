/*
 * Draws a horizontally scrolling hourly forecast chart in one of four modes and keeps a details
 * panel in step with the hour at the left edge of the chart. setForecast stores the hours and the
 * view model. applyGraphType then builds a CombinedData of temperature lines and precipitation,
 * humidity or wind bars, sets up axes and renderers, and starts loading weather icons onto line
 * entries in the background. Scroll events go through WeatherChartGestureListener, which snaps the
 * left-edge position to an hour and calls updateHighlight. Every entry's x value is its list
 * index, so an x coordinate can index hourlyForecast directly.
 */
package com.cylara.news.weather.forecast.hourly

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.MPPointF
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.AnalyticsManager
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.WeatherClickType
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.ColorIds
import com.cylara.news.home.FontIds
import com.cylara.news.home.HomeString
import com.cylara.news.home.databinding.HourlyForecastBinding
import com.cylara.news.network.model.HourlyForecast
import com.cylara.news.weather.WeatherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import javax.inject.Inject

/**
 * setForecast must run before setGraphType, because applyGraphType reads the forecast list and the
 * lateinit viewModel.
 */
class NbcChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseChartView(context, attrs, defStyle) {

    /**
     * TEMP_PRECIP and TEMP_HUMIDITY combine a temperature line with bars, TEMP_FEELS_LIKE draws
     * two lines, and WIND draws bars only.
     */
    enum class GraphType(private val value: String) {
        TEMP_PRECIP("T_P"),
        TEMP_FEELS_LIKE("T_F"),
        TEMP_HUMIDITY("T_H"),
        WIND("W");

        /**
         * Returns the short code. getCurrentGraphType restores a type with valueOf, which matches
         * the constant name, so a stored preference must hold the name, such as "WIND", and not
         * this code.
         */
        override fun toString(): String = value
    }

    interface HourlyItemSelectedListener

    /**
     * Called when the graph type button is tapped. It passes the type in effect and changes
     * nothing itself, so choosing and applying a new type is up to the listener.
     */
    interface GraphTypeSelectorListener {
        fun onGraphTypeSelected(currentGraphType: GraphType)
    }

    private var graphTypeListener: GraphTypeSelectorListener? = null
    private lateinit var viewModel: WeatherViewModel

    /**
     * Inflated and attached at construction, so these chart settings are in place before any data
     * arrives.
     */
    private val binding: HourlyForecastBinding = HourlyForecastBinding.inflate(LayoutInflater.from(context), this, true).apply {
        chart.setHardwareAccelerationEnabled(false)
        chart.onChartGestureListener
        chart.setDrawGridBackground(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawLabels(false)

        chart.axisRight.setDrawGridLines(false)
        chart.axisRight.setDrawAxisLine(false)
        chart.axisRight.setDrawLabels(false)

        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(false)
        // Taps, double taps and zooming are turned off, which leaves dragging as the only gesture,
        // so the selection changes only through onChartTranslate.
        chart.setHighlightPerTapEnabled(false)
        chart.isDoubleTapToZoomEnabled = false
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)

        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        // Reports the type from getCurrentGraphType, so a stored preference wins over the cached
        // field.
        graphTypeButton.setOnClickListener {
            graphTypeListener?.onGraphTypeSelected(getCurrentGraphType())
        }
        // Toggles the extra conditions panel. The label names the action the next tap will
        // perform.
        moreConditionsButton.setOnClickListener {
            moreConditionViews.visibility =
                if (moreConditionViews.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            val buttonText = context.getString(
                if (moreConditionViews.visibility == View.VISIBLE)
                    HomeString.see_less else HomeString.more_conditions
            )
            moreConditionsButton.text = buttonText

            // Read after the toggle, so MORE_CONDITIONS is sent when the panel has just opened and
            // SEE_LESS when it has just closed.
            val x = if (binding.moreConditionViews.visibility == View.VISIBLE) {
                WeatherClickType.MORE_CONDITIONS
            } else {
                WeatherClickType.SEE_LESS
            }
            analyticsManager.trackAction(
                ActionModule.WEATHER_CLICK, x.toString()
            )
        }

    }


    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    private var hourlyForecast = arrayListOf<HourlyForecast>()
    /**
     * Defaults to TEMP_PRECIP and is replaced by the stored preference whenever
     * getCurrentGraphType finds one.
     */
    private var graphType: GraphType = GraphType.TEMP_PRECIP
    private val iconSize = dpToPx(18)
    /**
     * Measured in x units, where one unit is one hour, so each bar fills 45% of its hour slot.
     */
    private val barWidth = 0.45f
    private val lineWidth = 2.0f
    /**
     * Synchronized because loadDrawable runs on IO dispatcher threads, which can differ between
     * calls. Keyed by icon URL.
     */
    private val drawableCache = Collections.synchronizedMap(hashMapOf<String, Drawable?>())
    private var updateJob: Job? = null
    /**
     * Number of hours kept in view. It pads the x axis maximum and caps the visible range at
     * visibleCount + 0.5, which is 4.5 slots.
     */
    private val visibleCount = 4
    private var isImperial = preferenceStorage.isImperialUnit()

    /**
     * A null or empty preference leaves graphType unchanged, so the default or the last applied
     * type is returned. A non-empty value that is not a constant name makes valueOf throw
     * IllegalArgumentException.
     */
    private fun getCurrentGraphType(): GraphType {
        val currentPosition = preferenceStorage.getHourlyGraphType()

        if (!currentPosition.isNullOrEmpty()) {
            graphType = GraphType.valueOf(currentPosition)
        }

        return graphType
    }


    override fun onDetachedFromWindow() {
        // Cancels pending icon loads so they no longer update a detached chart.
        updateJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Returns the cached drawable for a URL, or downloads the image, decodes it and scales it to
     * iconSize by iconSize. Only successful results are cached. On any exception the error is
     * logged, null is returned and nothing is stored, so the URL is tried again on the next call.
     * The network access blocks, which is why loadWeatherIcons calls this on the IO dispatcher.
     */
    private fun loadDrawable(imageUrl: String): Drawable? {
        if (drawableCache.containsKey(imageUrl)) {
            Timber.d("Fetching image from cache")
            return drawableCache[imageUrl]
        } else {
            Timber.d("Fetching image from Network")
            var drawable: Drawable? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(imageUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.connect()
                val input = connection.inputStream
                val bitmap = input.use { BitmapFactory.decodeStream(it) }
                // Scaled without filtering to the 18 dp square icon size.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false)
                drawable = BitmapDrawable(resources, scaledBitmap)
                drawableCache[imageUrl] = drawable
            } catch (e: Exception) {
                Timber.e(e, "Error downloading drawable from %s", imageUrl)
            } finally {
                // Runs on both success and failure, so the connection is released either way.
                connection?.disconnect()
            }

            return drawable
        }
    }

    /**
     * One entry per hour, with x equal to the list index. A missing or non-numeric feels-like
     * value is plotted as 0f. Values are not drawn, so only the line shows.
     */
    private fun createFeelsLikeDataSet(hourlyForecasts: List<HourlyForecast>): LineDataSet {
        val entries = hourlyForecasts.mapIndexed { index, data ->
            val temperature = if (isImperial) data.feelsLikeImperial?.toFloatOrNull() ?: 0f
            else data.feelsLikeMetric?.toFloatOrNull() ?: 0f
            Entry(index.toFloat(), temperature)
        }

        return LineDataSet(entries, "FeelsLike+").apply {
            lineWidth = this@NbcChartView.lineWidth
            color = context.getColor(ColorIds.feels_like_unselected)
            valueTextColor = context.getColor(ColorIds.blue50)
            valueTypeface = ResourcesCompat.getFont(context, FontIds.arthouse_owned_regular_bold)
            valueTextSize = 12f
            valueFormatter = FeelsLikeValueFormatter()
            setDrawValues(false)
            setDrawCircles(false)
            axisDependency = YAxis.AxisDependency.LEFT
        }
    }

    /**
     * One relative humidity bar per hour at x = index. Values that are null or fail to parse are
     * plotted as 0f.
     */
    private fun createHumidityData(hourlyForecasts: List<HourlyForecast>): BarData {
        val entries = hourlyForecasts.mapIndexed { index, data ->
            BarEntry(index.toFloat(), data.humidity?.toFloatOrNull() ?: 0f)
        }
        return BarData(BarDataSet(entries, "Humidity+").apply {
            color = context.getColor(ColorIds.rh_unselected)
            highLightColor = context.getColor(ColorIds.rh_selected)
            valueTextColor = context.getColor(ColorIds.labelColorPrimary)
            valueTextSize = 12f
            valueTypeface = ResourcesCompat.getFont(context, FontIds.arthouse_owned_medium)
            valueFormatter = HumidityValueFormatter()
            axisDependency = YAxis.AxisDependency.LEFT
        }).apply {
            this.barWidth = this@NbcChartView.barWidth
        }
    }

    /**
     * One precipitation bar per hour at x = index. Values that are null or fail to parse are
     * plotted as 0f.
     */
    private fun createPrecipData(hourlyForecasts: List<HourlyForecast>): BarData {
        val entries = hourlyForecasts.mapIndexed { index, data ->
            BarEntry(index.toFloat(), data.precipitation?.toFloatOrNull() ?: 0f)
        }
        return BarData(BarDataSet(entries, "Percip+").apply {
            color = context.getColor(ColorIds.precipitation_unselected)
            highLightColor = context.getColor(ColorIds.precipitation_selected)
            valueTextColor = context.getColor(ColorIds.labelColorFour)
            valueTextSize = 14f
            valueTypeface = ResourcesCompat.getFont(context, FontIds.arthouse_owned_medium)
            valueFormatter = PrecipValueFormatter()
            axisDependency = YAxis.AxisDependency.LEFT
        }).apply {
            this.barWidth = this@NbcChartView.barWidth
        }
    }

    /**
     * graphType only decides whether temperature values are printed: they show in TEMP_PRECIP and
     * are hidden in the other modes. applyGraphType looks for the label "Temp" before loading
     * icons, so renaming it would stop icon loading.
     */
    private fun createTempDataSet(
        graphType: GraphType,
        hourlyForecasts: List<HourlyForecast>
    ): LineDataSet {
        val entries = hourlyForecasts.mapIndexed { index, data ->
            val temperature = if (isImperial) data.temperatureImperial?.toFloatOrNull() ?: 0f
            else data.temperatureMetric?.toFloatOrNull() ?: 0f
            Entry(index.toFloat(), temperature)
        }

        return LineDataSet(entries, "Temp").apply {
            lineWidth = this@NbcChartView.lineWidth
            color = context.getColor(ColorIds.temp_unselected)
            valueTextColor = context.getColor(ColorIds.labelColorFour)
            valueTypeface = ResourcesCompat.getFont(context, FontIds.arthouse_owned_regular_bold)
            valueTextSize = 12f
            valueFormatter = TempValueFormatter()
            setDrawValues(graphType == GraphType.TEMP_PRECIP)
            setDrawCircles(false)
            axisDependency = YAxis.AxisDependency.LEFT
            // The negative y offset lifts each icon above its point on the line.
            iconsOffset = MPPointF(0f, -35f)
        }
    }

    /**
     * The forecast is passed as each entry's data object, with no icon, so anything that reads the
     * entry can reach the full hour.
     */
    private fun createWindData(hourlyForecasts: List<HourlyForecast>): BarData {
        val entries = hourlyForecasts.mapIndexed { index, data ->
            BarEntry(
                index.toFloat(),
                data.windSpeed?.toFloatOrNull() ?: 0f,
                null,
                data
            )
        }
        return BarData(BarDataSet(entries, "Wind+").apply {
            color = context.getColor(ColorIds.wind_unselected)
            highLightColor = context.getColor(ColorIds.wind_selected)
            valueTextColor = context.getColor(ColorIds.labelColorFour)
            valueTextSize = 12f
            valueTypeface = ResourcesCompat.getFont(context, FontIds.arthouse_owned_medium)
            valueFormatter = WindValueFormatter()
            axisDependency = YAxis.AxisDependency.LEFT
        }).apply {
            this.barWidth = this@NbcChartView.barWidth
        }
    }

    /**
     * Builds a new CombinedData from hourlyForecast for the given mode. All series share
     * index-based x values, so one x picks the same hour in every data set.
     */
    private fun buildChartData(graphType: GraphType): CombinedData {
        val combinedData = CombinedData()

        when (graphType) {
            GraphType.TEMP_PRECIP -> {
                combinedData.setData(LineData(createTempDataSet(graphType, hourlyForecast)))
                combinedData.setData(createPrecipData(hourlyForecast))
            }

            GraphType.TEMP_FEELS_LIKE -> {
                val feelsLikeDataSet = createFeelsLikeDataSet(hourlyForecast)
                val tempDataSet = createTempDataSet(graphType, hourlyForecast)
                // Feels-like comes first, making it data set 0 and temperature data set 1 in this
                // LineData, so temperature is drawn over it.
                combinedData.setData(LineData(feelsLikeDataSet, tempDataSet))
            }

            GraphType.TEMP_HUMIDITY -> {
                combinedData.setData(LineData(createTempDataSet(graphType, hourlyForecast)))
                combinedData.setData(createHumidityData(hourlyForecast))
            }

            GraphType.WIND -> {
                combinedData.setData(createWindData(hourlyForecast))
            }
        }
        return combinedData
    }

    /**
     * The list is kept by reference and must be non-empty, because forecasts[0] throws on an empty
     * list. The view model is stored first because applyGraphType can start icon loading, which
     * reads it.
     */
    fun setForecast(vm: WeatherViewModel, forecasts: ArrayList<HourlyForecast>) {
        this.viewModel = vm
        this.hourlyForecast = forecasts
        val selectedforecast = forecasts[0]
        binding.viewModel = HourlyForecastViewModel(context, selectedforecast)
        // Reapplies the stored mode, so the chosen graph stays in place when new forecasts arrive.
        applyGraphType(getCurrentGraphType())
    }

    /**
     * For each hour and each line data set, gets an icon URL from the view model, downloads it and
     * sets it on the entry at that hour's index. Downloads run one after another, with a redraw
     * after each icon. Cancelling the previous job first stops an earlier load from writing icons
     * onto a chart that has since been rebuilt.
     */
    private fun loadWeatherIcons(hourlyForecasts: List<HourlyForecast>) {
        // Downloads run on IO because loadDrawable does network access. Chart reads, icon updates
        // and redraws run on Main because the view may only be touched there.
        updateJob?.cancel()
        // Creates a new scope on every call. The stored job is the only handle to it, used here
        // and in onDetachedFromWindow to cancel it.
        updateJob = CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            hourlyForecasts.forEachIndexed { index, hourlyForecast ->
                binding.chart.lineData?.dataSets?.map {
                    // Entries without an icon URL are left untouched
                    val imageUrl = viewModel.formatObservation(hourlyForecast) ?: return@map
                    val drawable = withContext(Dispatchers.IO) { loadDrawable(imageUrl) }
                    // The entry index equals the hour index because every data set was built with
                    // mapIndexed over the same list. In TEMP_FEELS_LIKE both lines get the same
                    // icon.
                    it.getEntryForIndex(index).icon = drawable
                    binding.chart.invalidate()
                }
            }
        }
    }

    /**
     * Rebuilds the chart for a mode. The data must be set before the x axis is configured, because
     * axisMaximum comes from combinedData.xMax. At the end the highlight is reset to hour 0.
     */
    private fun applyGraphType(graphType: GraphType) {
        this.graphType = graphType
        updateLegends(graphType)

        binding.chart.g()
        binding.chart.h()

        // Bars are drawn first, so the temperature lines and their icons sit on top.
        val drawOrder = listOf(CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE)
        binding.chart.drawOrder = drawOrder.toTypedArray()

        binding.chart.renderer = HourlyChartRenderer(
            binding.chart,
            binding.chart.animator,
            binding.chart.viewPortHandler
        )

        val yAxis = binding.chart.getAxis(YAxis.AxisDependency.LEFT)
        val rightAxis = binding.chart.getAxis(YAxis.AxisDependency.RIGHT)
        if (graphType == GraphType.TEMP_PRECIP) {
            yAxis.e0(30f)
            rightAxis.e0(30f)
        } else {
            yAxis.e0(20f)
            rightAxis.e0(20f)
        }


        val combinedData = buildChartData(graphType)
        binding.chart.data = combinedData
        binding.chart.setExtraTopOffset(24f)
        binding.chart.setExtraBottomOffset(60f)

        val xAxis: XAxis = binding.chart.xAxis
        xAxis.position = XAxis.XAxisPosition.TOP
        xAxis.granularity = 1f
        // Leaves half a slot of margin so the bar centered at x = 0 is not cut off at the left
        // edge.
        xAxis.axisMinimum = -0.5f
        // Padding by visibleCount lets the last hours scroll to the left edge, where the highlight
        // is read. Example: 24 hours give xMax 23 and axisMaximum 27.
        xAxis.axisMaximum = combinedData.xMax + visibleCount
        // Gets the same list, so the labels line up with the index-based x values.
        xAxis.valueFormatter = HourlyAxisFormatter(binding.chart.context, hourlyForecast)
        xAxis.textSize = 12f
        xAxis.textColor = binding.chart.context.getColor(ColorIds.labelColorFour)
        xAxis.typeface =
            ResourcesCompat.getFont(binding.chart.context, FontIds.arthouse_owned_regular_bold)

        binding.chart.setXAxisRenderer(
            CustomXAxisRender(
                binding.chart,
                binding.chart.viewPortHandler,
                binding.chart.xAxis,
                binding.chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        // 4.5 slots: four full hours plus the half-slot margin on the left.
        binding.chart.setVisibleXRangeMaximum(visibleCount + 0.5f)

        binding.chart.invalidate()
        // Icon loading starts only when a visible "Temp" line exists. That is every mode except
        // WIND, where lineData is null.
        binding.chart.lineData?.dataSets?.map {
            if (it.isVisible && it.label == "Temp") {
                loadWeatherIcons(hourlyForecast)
            }
        }
        // A new listener instance is created here, which resets lastHighlightX to -1, so the first
        // scroll after a mode change issues a highlight.
        binding.chart.onChartGestureListener = WeatherChartGestureListener()
        // Selects the first hour so the chart and the details panel start out showing the same
        // hour.
        updateHighlight(0f)
    }

    inner class WeatherChartGestureListener : OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

        override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

        override fun onChartLongPressed(me: MotionEvent) {}

        override fun onChartDoubleTapped(me: MotionEvent) {}

        override fun onChartSingleTapped(me: MotionEvent) {}

        override fun onChartFling(
            me1: MotionEvent,
            me2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ) {
        }

        override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

        /**
         * Works from the left edge of the viewport. Subtracting visibleCount recovers xMax. The
         * left edge is clamped to half a slot before xMax, then snapped, then clamped to xMax, so
         * the last hour can still be reached. Example: with 24 hours and axis maximum 27, the
         * limit is 23. A left edge of 22.7 is clamped to 22.5, which snaps to 23.
         */
        override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
            val xAxisMaximum = binding.chart.xAxis.axisMaximum - visibleCount
            val currentHighlightX = minOf(snapX(minOf(binding.chart.lowestVisibleX,xAxisMaximum - 0.5f)), xAxisMaximum)
            // NaN never equals itself, so this extra check stops repeated NaN results from
            // clearing the highlight again on every scroll event.
            if (currentHighlightX != lastHighlightX && !(currentHighlightX.isNaN() && lastHighlightX.isNaN())) {
                lastHighlightX = currentHighlightX
                updateHighlight(currentHighlightX)
            }
        }

        // Maps a scroll position to the hour to highlight, or NaN when nothing should be highlighted
        private fun snapX(x: Float): Float {
            // toInt truncates toward zero, so for x between -1 and 0 nearestIndex is 0 and the
            // fraction is negative.
            val nearestIndex = x.toInt().toFloat()
            val fraction = x - nearestIndex
            return when {
                // Example: x = -0.3 gives fraction -0.3 and selects hour 0, while x = -0.1 gives
                // NaN.
                fraction <= -0.15f -> 0f
                // Example: x = 2.3 gives index 2 and fraction 0.3, so hour 3 is selected. x = 2.1
                // or 2.9 falls through to the else branch and returns NaN, which clears the
                // highlight.
                fraction >= 0.15f && fraction <= 0.85f -> nearestIndex + 1
                else -> Float.NaN
            }
        }

        /**
         * Starts at -1, a value snapX never returns for these inputs, so the first translate
         * always triggers an update.
         */
        private var lastHighlightX: Float = -1f
    }

    /**
     * NaN clears all highlights and leaves the selected forecast unchanged. Otherwise every entry
     * at x in every data set is highlighted. A swipe is tracked when something was already
     * highlighted. The hour at index x is then sent to the details view model, so x must be a
     * valid index into hourlyForecast.
     */
    private fun updateHighlight(x: Float) {

        if (x.isNaN()) {
            binding.chart.highlightValues(emptyArray())
            return
        }

        val highlights = mutableListOf<Highlight>()
        val outerLineDataList = (binding.chart.data as CombinedData).allData

        for (outerLineData in outerLineDataList) {
            for ((dataSetIndex, dataSet) in outerLineData.dataSets.withIndex()) {
                val entries = dataSet.getEntriesForXValue(x)
                for (entry in entries) {
                    // dataSetIndex counts within the current ChartData only, so in TEMP_PRECIP the
                    // temperature line and the precipitation bars both use index 0.
                    highlights.add(Highlight(entry.x, entry.y, dataSetIndex))
                }
            }
        }
        val previousHighlight = binding.chart.highlighted
        if (!previousHighlight.isNullOrEmpty()) {
            // Compares against the first previous highlight. Moving from hour 3 to hour 2 reports
            // SWIPE_RIGHT, from 2 to 3 reports SWIPE_LEFT, and staying on the same hour also
            // reports SWIPE_LEFT.
            val swipeDirection =
                if (previousHighlight[0].x > highlights[0].x) SwipeDirection.SWIPE_RIGHT else SwipeDirection.SWIPE_LEFT
            analyticsManager.trackSwipe(
                ActionModule.HOURLY_FORECAST_SWIPE, swipeDirection, Template.WEATHER_LANDING, "weather"
            )
        }

        binding.chart.highlightValues(highlights.toTypedArray())
        // Converts the float to an index by truncation. Snapped values are whole numbers, so 3.0
        // selects hour 3.
        val hourlyForecastItem = hourlyForecast.get(x.toInt())
        (binding.viewModel as HourlyForecastViewModel).setSelectedForecast(hourlyForecastItem)
    }

    /**
     * In every branch, setChartType(0) goes with a line series and setChartType(1) with a bar
     * series.
     */
    private fun updateLegends(selectedGraph: GraphType) {
        when (selectedGraph) {
            GraphType.TEMP_PRECIP -> {
                binding.temperatureLegend.apply {
                    text = context.getString(HomeString.temp)
                    setChartType(0)
                    setNormalColor(resources.getColor(ColorIds.temp_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.temp_selected, null))
                }
                binding.secondaryLegend.apply {
                    text = context.getString(HomeString.precip)
                    setChartType(1)
                    setNormalColor(resources.getColor(ColorIds.precipitation_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.precipitation_selected, null))
                }
            }

            GraphType.TEMP_FEELS_LIKE -> {
                binding.temperatureLegend.apply {
                    text = context.getString(HomeString.temp)
                    setChartType(0)
                    setNormalColor(resources.getColor(ColorIds.temp_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.temp_selected, null))
                }
                binding.secondaryLegend.apply {
                    text = context.getString(HomeString.feels_like)
                    setChartType(0)
                    setNormalColor(resources.getColor(ColorIds.feels_like_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.feels_like_selected, null))
                }

            }

            GraphType.TEMP_HUMIDITY -> {
                binding.temperatureLegend.apply {
                    text = context.getString(HomeString.temp)
                    setChartType(0)
                    setNormalColor(resources.getColor(ColorIds.temp_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.temp_selected, null))
                }
                binding.secondaryLegend.apply {
                    text = context.getString(HomeString.rh)
                    setChartType(1)
                    setNormalColor(resources.getColor(ColorIds.rh_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.rh_selected, null))
                }
            }

            GraphType.WIND -> {
                // Only the text is cleared, so the temperature legend keeps the chart type and
                // colors from the previous mode.
                binding.temperatureLegend.apply { this.text = "" }
                binding.secondaryLegend.apply {
                    text = context.getString(HomeString.wind_speed)
                    setChartType(1)
                    setNormalColor(resources.getColor(ColorIds.wind_unselected, null))
                    setSelectedColor(resources.getColor(ColorIds.wind_selected, null))
                }
            }
        }
    }

    fun setHourlyItemSelectedListener(listener: HourlyItemSelectedListener) {

    }

    fun setGraphTypeSelectorListener(listener: GraphTypeSelectorListener) {
        graphTypeListener = listener
    }


    /**
     * The argument is stored, but applyGraphType receives getCurrentGraphType(), which replaces it
     * with the stored preference when one exists. The argument takes effect only when the
     * preference is null or empty.
     */
    fun setGraphType(graphType: GraphType) {
        this.graphType = graphType
        applyGraphType(getCurrentGraphType())
    }
}
