/*
 * Formats one hourly forecast into a single conditions string and holds it in an ObservableField
 * for data binding. The constructor's forecast supplies the first text, and setSelectedForecast
 * replaces it.
 */
package com.cylara.news.weather.forecast.hourly

import android.content.Context
import androidx.databinding.ObservableField
import com.cylara.news.home.HomeString
import com.cylara.news.network.model.HourlyForecast

/** The hour the hourly chart has selected, as the text of its more-conditions rows. */
class HourlyForecastViewModel(private val context: Context, forecast: HourlyForecast) {

    val conditions = ObservableField(describe(forecast))

    fun setSelectedForecast(forecast: HourlyForecast) = conditions.set(describe(forecast))

    /**
     * Null fields become empty strings, so a partial forecast still formats, with that slot left
     * blank.
     */
    private fun describe(forecast: HourlyForecast) = context.getString(
        HomeString.hourly_conditions,
        forecast.time.orEmpty(),
        forecast.precipitation.orEmpty(),
        forecast.humidity.orEmpty(),
        forecast.windSpeed.orEmpty(),
        forecast.windDirection.orEmpty()
    )
}
