/*
 * Builds the display model for one day of a ten-day forecast from a single Observation.
 * fromObservation picks the day or night part, parses the observation time once, and turns wind,
 * humidity, precipitation, temperature and sun/moon values into ready-to-show strings, using "-"
 * or "" when a value is missing. It also joins the row's main values into one accessibility
 * description. The caller creates the Formatters and passes them in, so one set of
 * SimpleDateFormat objects can serve many observations.
 */
package com.cylara.news.ui.weather.tenday

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable

import com.cylara.news.config.ConfigUtils
import com.cylara.news.extension.shouldUseDarkMode
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Observation
import com.cylara.news.ui.weather.hourly.findDayPartData
import com.cylara.news.ui.weather.hourly.formatPair
import com.cylara.news.ui.weather.hourly.formatTimeValue
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every property is a val, so a built instance does not change; the generated equality compares
 * every field, including the conditions list.
 */
@Stable
data class TenDayVM (
    val weatherConditionIcon: String?,
    val dayOfWeek: String,
    val date: String,
    val displayDate: String,
    val displayDateShort: String,
    val dayNarrative: String,
    val nightNarrative: String,
    val dewPoint: String,
    @DrawableRes val precipIcon: Int?,
    val skyText: String,
    val maximumTemperature: String,
    val minimumTemperature: String,
    val windSpeed: String,
    val windGust: String,
    val windDirection: String,
    val windRotation: Float,
    val humidity: String,
    val precipChance: String,
    val precipQty: String,
    val snowPerHr: String? = "",
    val snowQty: String? = "",
    val sunrise: String,
    val sunset: String,
    val moonrise: String?,
    val moonset: String?,
    val moonPhase: String?,
    val uv: String?,
    val uvDescription: String,
    val heatIndex: String,
    val windchill: String,
    val meta: Meta?,
    val contentDescription: String,
    val dayOfWeekDescription: String,
    /** The day's detail cells (set by TenDayViewModel for the details pager). */
    val conditions: List<TenDayConditionVM> = emptyList(),
) {
    /** The day's sky, shown under the day's name. */
    val condition: String get() = skyText

    companion object {
        /**
         * SimpleDateFormat keeps mutable state while it parses and formats, so one Formatters
         * instance should not be used from several threads at once.
         */
        class Formatters {
            /**
             * Uses Locale.ENGLISH so the AM/PM marker in the feed's date-time text parses the same
             * whatever the device language is.
             */
            val dateTimeFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH)
            /**
             * The pattern starts with ", " so its output can be appended straight after the
             * weekday name, for example "Monday" followed by ", Mar 5".
             */
            val dateFormat = SimpleDateFormat(", MMM d", Locale.getDefault())
            val spanishDateFormat = SimpleDateFormat(", d 'de' MMM", Locale.getDefault())
            val dayOfMonthFormat = SimpleDateFormat("d", Locale.getDefault())
            /**
             * This file never reads the two time formats directly; formatTimeValue receives the
             * whole Formatters object.
             */
            val timeWithSecondsFormat = SimpleDateFormat("hh:mm:ss aa", Locale.ENGLISH)
            val timeFormat = SimpleDateFormat("h:mm aa", Locale.getDefault())
        }

        /**
         * Reads only the given observation and builds one TenDayVM. The unit flag reaches only the
         * formatPair calls, and meta is copied through unchanged.
         */
        fun fromObservation(
            context: Context,
            observation: Observation,
            configUtils: ConfigUtils,
            metricUnits: Boolean,
            meta: Meta?,
            formatters: Formatters
        ): TenDayVM {
            // use the day part if it has a name, else the night part
            val activeDayPart = if (observation.dayPart?.day?.dayPartName == null)
                observation.dayPart?.night
            else
                observation.dayPart?.day
            val tvDate = observation.dayOfWeek ?: ""
            val cal = Calendar.getInstance()
            // A null dateTime falls back to the current time. Text that does not match the pattern
            // makes parse throw a ParseException instead of falling back.
            val todayObservation = observation.time?.dateTime?.let {
                formatters.dateTimeFormat.parse(it)
            } ?: Date()
            // The Calendar only carries the parsed time to the date formatters in the return
            // block.
            cal.time = todayObservation
            // Keeps the first three characters, e.g. "Monday" becomes "Mon". A shorter name is
            // kept whole.
            val dayOfWeek = (observation.dayOfWeek ?: "").take(3)

            val mph = context.getString(R.string.mph)

            // A null precipType gives no icon. Any type other than "rain" or "snow" gets the
            // umbrella.
            val precipIcon = (activeDayPart?.precipType)?.let {
                when (it) {
                    "rain" -> { R.drawable.ic_raindrop }
                    "snow" -> { R.drawable.ic_snowflake }
                    else -> { R.drawable.ic_umbrella }
                }
            }
            // An empty or "0" primary chance falls back to the secondary chance, and a secondary
            // "0" is kept. For example, primary "0" with secondary "20" gives "20%", and both
            // empty gives "-".
            val precipChance = observation.precipChance?.takeIf { it.isNotEmpty() && it != "0" }
                ?: observation.secondaryPrecipChance?.takeIf { it.isNotEmpty() }

            val displayPrecipChance = precipChance?.let { "$it%" } ?: "-"

            // The mph label is appended to any non-empty value. For example, "12" becomes "12
            // mph", and null or "" becomes "-".
            val windSpeed = observation.windSpeed?.takeIf { it.isNotEmpty() }?.let { "$it ${mph}" } ?: "-"
            val windGust = observation.windGust?.toString()?.takeIf { it.isNotEmpty() }?.let { "$it ${mph}" } ?: "-"
            val windDirection = observation.windDirection ?: "-"
            // A missing degree value gives a rotation of 0.
            val windRotation = observation.windDirectionDegrees?.toFloat() ?: 0f
            val humidity = observation.humidity?.takeIf { it.isNotEmpty() }?.let { "$it%" } ?: "-"

            // compose the contentDescription for the whole row
            val contentDescription = run {
                // This name shadows the three-letter dayOfWeek above, so the spoken description
                // uses the full weekday text.
                val dayOfWeek = observation.dayOfWeek ?: ""
                val dayPartName = observation.time?.date?.value ?: ""
                val dayPartNarrative = observation.skyText ?: ""
                // displayPrecipChance is "-" when there is no chance, so in that case the
                // precipitation phrase is dropped.
                val precipChanceDescription = if (displayPrecipChance.isEmpty() || displayPrecipChance == "-") "" else
                    context.getString(R.string.chance_of_precipitation, displayPrecipChance)

                val maximumTemperaturePair = formatPair(observation.maxTemperature, observation.maxTemperatureMetric, metricUnits)
                val minimumTemperaturePair = formatPair(observation.minTemperature, observation.minTemperatureMetric, metricUnits)

                // Empty parts are removed before joining. A day with only a weekday and a sky text
                // reads as those two joined by ", ".
                listOf(dayOfWeek, dayPartName, dayPartNarrative, precipChanceDescription, maximumTemperaturePair, minimumTemperaturePair).filter { it.isNotEmpty() }.joinToString(", ")
            }

            // The icon's dark-mode choice comes from configUtils.context, not the context
            // argument. displayDate uses the Spanish date pattern when MarketUtils.isTelemundo()
            // is true. The heat index and wind chill each call findDayPartData twice, once for
            // each unit.
            return TenDayVM(
                weatherConditionIcon = configUtils.getWeatherIconUrl(
                    observation.iconCode,
                    configUtils.context.shouldUseDarkMode(),
                ),
                dayOfWeek = dayOfWeek,
                date = observation.time?.date?.value ?: "",
                displayDate =
                    "$tvDate${
                        (if (MarketUtils.isTelemundo())
                            formatters.spanishDateFormat
                        else
                            formatters.dateFormat)
                            .format(cal.time)
                    }",
                displayDateShort =
                    "$dayOfWeek ${formatters.dayOfMonthFormat.format(cal.time)}",
                dayNarrative = observation.dayPart?.day?.narrative ?: "",
                nightNarrative = observation.dayPart?.night?.narrative ?: "",
                dewPoint = observation.dewPoint?.toInt()?.let { "$it\u2109" } ?: "-",
                skyText = observation.skyText ?: "",
                precipIcon = precipIcon,
                maximumTemperature =
                    formatPair(observation.maxTemperature, observation.maxTemperatureMetric, metricUnits),
                minimumTemperature =
                    formatPair(observation.minTemperature, observation.minTemperatureMetric, metricUnits),
                windSpeed = windSpeed,
                windGust = windGust,
                windDirection = windDirection,
                windRotation = windRotation,
                humidity = humidity,
                precipChance = displayPrecipChance,
                precipQty = "",
                sunrise = formatTimeValue(observation.sunrise, formatters),
                sunset = formatTimeValue(observation.sunset, formatters),
                moonrise = formatTimeValue(observation.moonrise, formatters),
                moonset = formatTimeValue(observation.moonset, formatters),
                moonPhase = observation.moonPhase ?: "-",
                uv = observation.dayPart?.day?.uvIndex ?: "-",
                uvDescription = observation.dayPart?.day?.uvDescription ?: "",
                heatIndex = formatPair(
                    findDayPartData(observation)?.heatIndex,
                    findDayPartData(observation)?.heatIndexMetric,
                    metricUnits
                ),
                windchill = formatPair(
                    findDayPartData(observation)?.windChill,
                    findDayPartData(observation)?.windChillMetric,
                    metricUnits
                ),
                meta = meta,
                contentDescription = contentDescription,
                dayOfWeekDescription = observation.dayOfWeek ?: "",
            )
        }
    }
}
