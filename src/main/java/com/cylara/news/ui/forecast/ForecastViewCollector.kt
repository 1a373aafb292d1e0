package com.cylara.news.ui.forecast

import android.content.Context
import com.cylara.news.ui.compose.ViewAttributes
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports whether the top or bottom edge of the video forecast module lies inside the
 * visible part of the forecast column (above the bottom bar).
 */
class ForecastViewCollector(
    private val viewAttributesMap: HashMap<String, ViewAttributes>,
    private val context: Context,
    private val startOffset: Ref.FloatRef,
    private val endOffset: Ref.FloatRef,
    private val viewModel: ComposeWeatherViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // If the video module has no recorded attributes, both offsets fall back to 0f.
        val videoRange = viewAttributesMap[WeatherModule.VIDEO_FORECAST.moduleName]?.range
        val videoTopOffset = videoRange?.start ?: 0f
        val videoBottomOffset = videoRange?.endInclusive ?: 0f
        val bottomBar = context.resources.getDimension(R.dimen.bottom_bar_height)
        // `-` binds tighter than `..`, so only the end is reduced. Example: bounds 100..1800 with
        // a 150 bar give 100..1650.
        val visibleRange = startOffset.element..endOffset.element - bottomBar
        // True if either edge is inside the range.
        val visibility = videoTopOffset in visibleRange || videoBottomOffset in visibleRange
        viewModel.videoVisibility.emit(visibility)
    }
}
