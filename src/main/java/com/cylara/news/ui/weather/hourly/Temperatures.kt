package com.cylara.news.ui.weather.hourly

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.cylara.news.network.model.Observation

/** The observation's temperature in degrees of the chosen unit, e.g. "86°"; "--" when unknown. */
fun Observation.getTemperature(isMetric: Boolean): String =
    (if (isMetric) tempC else tempF)?.let { "$it\u00b0" } ?: "--"

/** The same as [getTemperature], for the hourly items. */
fun getTemp(observation: Observation, isCelsius: Boolean): String = observation.getTemperature(isCelsius)

/** A UV index band: its description and colour. */
data class UvIndexDataItem(@StringRes val descResId: Int, @ColorRes val colorResId: Int)
