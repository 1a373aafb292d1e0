/*
 * Builds the hourly rows of a forecast screen from a WeatherForecast, putting the current
 * observation first and then the hourly observations, and turns each into an immutable
 * HourlyUiModel of display strings, resource ids and numbers. populateHourly returns nothing; it
 * writes the list into the ForecastUiModel's hourlyItems, so callers read the result from that
 * model afterwards. PreferenceStorage.isCelsius picks the unit for temperatures, and ConfigUtils
 * resolves icon URLs using the dark-mode flag. equals, hashCode and toString are written out field
 * by field, so any new constructor property must be added to all three.
 */
package com.cylara.news.ui.weather.hourly

import android.content.Context

import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.extension.isDarkMode
import com.cylara.news.network.model.Observation
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.ui.forecast.ForecastUiModel
import com.nbcuni.telemundostations.puertorico.R

import java.util.ArrayList
import java.util.Locale

/**
 * Each property is already in its display form. isHighlighted and label are the only derived
 * members, and both read existing fields.
 */
class HourlyUiModel(
    val condition: String,
    val temp: String,
    val icon: String,
    val title: String,
    val titleContentDesc: String,
    val precipitation: String,
    val precipitationIcon: Int,
    val precipitationAlpha: Float,
    val uvIndexIconTint: Int,
    val uvIndexIcon: Int,
    val uvIndexValue: String,
    val uvIndexDescResId: Int,
    val isCurrentHourCondition: Boolean,
    val windSpeed: String,
    val windAngle: String,
    val windDirection: String,
    val dewPoint: String,
    val humidity: Int,
    val feelsLike: Int,
    val localDate: String
) {
    companion object {

        /**
         * A null forecast, or one with neither a current nor an hourly observation, sets
         * hourlyItems to an empty list. Each call replaces the previous list and never appends to
         * it.
         */
        fun populateHourly(
            weatherForecast: WeatherForecast?, model: ForecastUiModel, storage: PreferenceStorage, configUtils: ConfigUtils,
            context: Context
        ) {
            // Temporary buffer that fixes the order of the rows, with the current observation
            // first and the hourly observations after it in their given order.
            val hourly = ArrayList<Observation>()
            val currentObservation = weatherForecast?.currentObservation
            // The current observation must be added first because the mapping below treats index 0
            // as "now". If it is null, the first hourly observation takes index 0 and gets the
            // "now" title and flag.
            if (currentObservation != null) hourly.add(currentObservation)

            val observationList = weatherForecast?.hourlyObservations
            if (observationList != null) hourly.addAll(observationList)

            // mapIndexed keeps the buffer order. The index is used only to detect the first row.
            model.hourlyItems = hourly.mapIndexed { index, observation ->
                // The first entry is the current observation
                val isCurrentTime = index == 0
                // True only for a null, empty or exactly "0" precipitation string. For example,
                // "0.0" counts as having precipitation and keeps the indicator visible.
                val hasNoNoon = observation.precipitation.isNullOrEmpty() || observation.precipitation == "0"
                val uvIndex = observation.uvIndex
                // Bands checked against sample values: 2 gives low/green2, 7 gives high/orange300
                // and 11 gives extreme/purple700. Null, negative values and values above 16 fall
                // to no_data. A value above 16 still shows the UV icon and its number, because
                // those two fields check only for a non-negative value.
                val uvProperties = when (uvIndex) {
                    in 0..2 -> UvIndexDataItem(R.string.low_level, R.color.green2)
                    in 3..5 -> UvIndexDataItem(R.string.moderate, R.color.yellow300)
                    in 6..7 -> UvIndexDataItem(R.string.high_level, R.color.orange300)
                    in 8..10 -> UvIndexDataItem(R.string.very_high , R.color.red400)
                    in 11..16 -> UvIndexDataItem(R.string.extreme, R.color.purple700)
                    else -> UvIndexDataItem(R.string.no_data, R.color.labelColorSecondary)
                }
                // Precipitation alpha is 0 on the "now" row and when hasNoNoon is true, so the
                // percentage is hidden but still formatted. Missing wind speed and angle default
                // to "0", a missing dew point becomes "0" followed by the degree sign, and missing
                // humidity or feels-like values become 0.
                HourlyUiModel(
                    condition = observation.condition ?: "",
                    temp = getTemp(observation, storage.isCelsius),
                    icon = configUtils.getIconUrl(observation.icon, configUtils.context.isDarkMode()) ?: "",
                    title = when {
                        // Hour followed by the first letter of the lowercased marker. For example,
                        // hour 3 with "PM" gives "3p". A null time gives an empty title.
                        isCurrentTime -> context.getString(R.string.now).uppercase()
                        // Hour followed by the first letter of the am/pm marker
                        else -> observation.time?.let { time ->
                            "${time.hour}${time.amPm?.first()?.toString()?.lowercase(Locale.ROOT)}"
                        } ?: ""
                    },
                    titleContentDesc = when {
                        // Keeps the full marker, so hour 3 with "PM" reads "3pm" for accessibility
                        // while the visible title stays short.
                        isCurrentTime -> context.getString(R.string.now).uppercase()
                        else -> observation.time?.let { time ->
                            "${time.hour}${time.amPm?.lowercase(Locale.ROOT)}"
                        } ?: ""
                    },
                    precipitation = "${observation.precipitation}%",
                    precipitationIcon = when (observation.precipitationType) {
                        "rain" -> R.drawable.ic_raindrop
                        "snow" -> R.drawable.ic_snowflake
                        else -> R.drawable.ic_umbrella
                    },
                    precipitationAlpha = if (isCurrentTime || hasNoNoon) 0f else 1f,
                    uvIndexIconTint = uvProperties.colorResId,
                    uvIndexIcon = if (uvIndex != null && uvIndex >= 0) R.drawable.ic_uv_index else R.drawable.ic_uv_no_index,
                    uvIndexValue = if (uvIndex != null && uvIndex >= 0) uvIndex.toString() else "-",
                    uvIndexDescResId = uvProperties.descResId,
                    isCurrentHourCondition = isCurrentTime,
                    windSpeed = observation.windSpeed ?: "0",
                    windAngle = observation.windAngle ?: "0",
                    windDirection = observation.windDirection ?: "",
                    dewPoint = "${observation.dewPoint ?: 0}\u00b0",
                    humidity = observation.humidity?.toInt() ?: 0,
                    feelsLike = if (storage.isCelsius) {
                        // Chosen by the same isCelsius flag that getTemp receives, so the
                        // feels-like value and the temperature share a unit.
                        observation.feelsLikeCelsius?.toInt() ?: 0
                    } else {
                        observation.feelsLikeFahrenheit?.toInt() ?: 0
                    },
                    localDate = observation.time?.localDate.toString()
                )
            }
        }
    }

    /** The wind graph highlights the current hour. */
    val isHighlighted: Boolean get() = isCurrentHourCondition

    /** The hour's label in the graphs, the same as [title]. */
    val label: String get() = title

    /**
     * Compares every constructor property. Derived getters are left out because they only repeat
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HourlyUiModel) return false

        if (condition != other.condition) return false
        if (temp != other.temp) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (titleContentDesc != other.titleContentDesc) return false
        if (precipitation != other.precipitation) return false
        if (precipitationIcon != other.precipitationIcon) return false
        // Float.compareTo is used instead of ==, so NaN equals NaN and 0f differs from -0f. This
        // matches Float.hashCode below.
        if (precipitationAlpha.compareTo(other.precipitationAlpha) != 0) return false
        if (uvIndexIconTint != other.uvIndexIconTint) return false
        if (uvIndexIcon != other.uvIndexIcon) return false
        if (uvIndexValue != other.uvIndexValue) return false
        if (uvIndexDescResId != other.uvIndexDescResId) return false
        if (isCurrentHourCondition != other.isCurrentHourCondition) return false
        if (windSpeed != other.windSpeed) return false
        if (windAngle != other.windAngle) return false
        if (windDirection != other.windDirection) return false
        if (dewPoint != other.dewPoint) return false
        if (humidity != other.humidity) return false
        if (feelsLike != other.feelsLike) return false
        return localDate == other.localDate
    }

    /**
     * Combines the same fields in the same order as equals, multiplying by 31 at each step. Int
     * resource ids are added directly, and overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = condition.hashCode()
        result = 31 * result + temp.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleContentDesc.hashCode()
        result = 31 * result + precipitation.hashCode()
        result = 31 * result + precipitationIcon
        result = 31 * result + precipitationAlpha.hashCode()
        result = 31 * result + uvIndexIconTint
        result = 31 * result + uvIndexIcon
        result = 31 * result + uvIndexValue.hashCode()
        result = 31 * result + uvIndexDescResId
        result = 31 * result + isCurrentHourCondition.hashCode()
        result = 31 * result + windSpeed.hashCode()
        result = 31 * result + windAngle.hashCode()
        result = 31 * result + windDirection.hashCode()
        result = 31 * result + dewPoint.hashCode()
        result = 31 * result + humidity
        result = 31 * result + feelsLike
        result = 31 * result + localDate.hashCode()
        return result
    }

    /**
     * Lists every constructor property in declaration order. The derived getters are not included.
     */
    override fun toString(): String {
        return "HourlyUiModel(condition=$condition, temp=$temp, icon=$icon, title=$title, titleContentDesc=$titleContentDesc, precipitation=$precipitation, precipitationIcon=$precipitationIcon, precipitationAlpha=$precipitationAlpha, uvIndexIconTint=$uvIndexIconTint, uvIndexIcon=$uvIndexIcon, uvIndexValue=$uvIndexValue, uvIndexDescResId=$uvIndexDescResId, isCurrentHourCondition=$isCurrentHourCondition, windSpeed=$windSpeed, windAngle=$windAngle, windDirection=$windDirection, dewPoint=$dewPoint, humidity=$humidity, feelsLike=$feelsLike, localDate=$localDate)"
    }

}
