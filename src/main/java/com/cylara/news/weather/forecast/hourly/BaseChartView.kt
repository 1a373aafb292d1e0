package com.cylara.news.weather.forecast.hourly

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base of the forecast's chart views: a frame that holds the chart layout its subclass inflates. */
abstract class BaseChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle)
