/*
 * Builds the display model for the current-weather card from an Observation: unit-specific
 * temperatures, an icon, a sunrise or sunset label and image, and a background palette chosen by
 * weather code and day or night. fromObservation parses the sunrise, sunset and present times with
 * one shared formatter. It stores whether the present time falls before sunrise or before sunset
 * in companion-level state, then reads that state to pick the label, the image and isSunRise.
 * createGradientBitmap and toComposeColors turn hex color strings into a vertical bitmap gradient
 * or into Compose colors.
 */
package com.cylara.news.ui.weather.currentcondition

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import androidx.compose.runtime.mutableStateOf

import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.model.Observation
import com.cylara.news.ui.weather.hourly.getTemperature
import com.nbcuni.telemundostations.puertorico.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CurrentConditionsUIModel(
    val temp: String,
    val icon: String,
    val sky: String?,
    val feelsLike: String,
    val highTemp: String,
    val lowTemp: String,
    val windSpeed: String,
    val windDirection: String,
    val windAngle: String?,
    val sunTime: String?,
    val isSunRise: Boolean,
    val sunImage: Int,
    val gradientColorList: List<String>
) {
    companion object {
        /**
         * One state object is shared by every call, and fromObservation overwrites it before
         * reading it. Two calls that run at the same time therefore use the same value.
         */
        private val sunRiseState = mutableStateOf<Boolean?>(null)
        /**
         * The pattern is a 12-hour clock with seconds and an AM/PM marker. The US locale makes
         * "AM" and "PM" parse on any device language, and parseDate reuses this single instance.
         */
        private val timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.US)

        fun fromObservation(
            observation: Observation,
            configUtils: ConfigUtils,
            isMetric: Boolean,
            skyOverride: String?,
            dayNightOverride: String?
        ): CurrentConditionsUIModel {
            // "-" and "-1" mean no override, so dayNightOverride "-" falls back to
            // observation.dayOrNight, and a null override does too.
            val dayNight = dayNightOverride?.takeIf { it != "-" } ?: observation.dayOrNight
            val weatherCode = skyOverride?.takeIf { it != "-1" } ?: observation.iconCode
            val temp = observation.getTemperature(isMetric)
            val icon = configUtils.getWeatherIcon(weatherCode, true) ?: ""
            val sky = observation.skyCondition
            val feelsLike = if (isMetric) observation.feelsLikeMetric else observation.feelsLikeImperial
            val highTemp = if (isMetric) observation.highTempMetric else observation.highTempImperial
            val lowTemp = if (isMetric) observation.lowTempMetric else observation.lowTempImperial
            val windSpeed = observation.windSpeed
            val windDirection = observation.windDirection ?: ""

            val windAngle = observation.windAngle
            // Sunrise and sunset must be present; either one being null throws
            // NullPointerException here.
            val sunRise = observation.sunrise!!
            val sunSet = observation.sunset!!
            val time = observation.time
            val presentTime = time?.presentTime
            val presentTimeDate = presentTime?.let { parseDate(it) }
            val date =parseDate(sunRise)
            val dateSunSet = parseDate(sunSet)

            // Create Calendar instances
            val calendar = Calendar.getInstance()
            val calendarSunRise = Calendar.getInstance()
            val calendarSunSet = Calendar.getInstance()

            // Strings that hold only a time of day all parse onto the same base date, so the
            // checks below compare clock times. For example, with sunrise 06:00:00 AM plus 20
            // minutes (06:20), a present time of 06:10 AM gives true, noon gives false (if it is
            // before sunset plus 20), and a time after sunset plus 20 gives null.
            if (presentTimeDate != null && date != null && dateSunSet != null) {
                calendar.time = presentTimeDate
                calendarSunRise.time = date
                calendarSunRise.add(Calendar.MINUTE, 20)
                calendarSunSet.time = dateSunSet
                calendarSunSet.add(Calendar.MINUTE, 20)

                // Perform the comparison: true before sunrise in the morning, false between sunrise and sunset
                val amPm = time?.amPm?.uppercase()
                // Whether it is morning comes from the separate amPm field, not from the parsed
                // present time.
                val isMorning = amPm?.contains("AM") == true
                sunRiseState.value = if (isMorning && calendar.time.time <= calendarSunRise.time.time) {
                    true
                } else if (calendar.time.time > calendarSunRise.time.time &&
                    calendar.time.time <= calendarSunSet.time.time
                ) {
                    false
                } else {
                    null
                }
            } else {
                sunRiseState.value = null
            }
            // true formats the sunrise time and false the sunset time as "h:mm a" in the device
            // locale, then uppercases it. For example, "06:05:00 AM" becomes "6:05 AM", and null
            // gives no label.
            val sunTime = when (sunRiseState.value) {
                true -> {
                    val date = parseDate(sunRise)
                    date?.let { SimpleDateFormat("h:mm a", Locale.getDefault()).format(it) }
                }
                false -> {
                    val date = parseDate(sunSet)
                    date?.let { SimpleDateFormat("h:mm a", Locale.getDefault()).format(it) }
                }
                null -> null
            }?.uppercase()

            // The null case also gets the sunset image, but isSunRise is false in that case.
            val sunImage = if (sunRiseState.value == true) {
                R.drawable.ic_forecast_sunrise
            } else {
                R.drawable.ic_forecast_sunset
            }

            // It counts as night only when dayNight is present and is not "d" in any case, so a
            // null dayNight counts as day. A missing code becomes "" through orEmpty, and it falls
            // through to the DEFAULT palette like any other unlisted code.
            val gradientColorList: List<String> =
                when (dayNight != null && dayNight.lowercase() != "d") {
                    // If it's nighttime
                    true -> {
                        when (weatherCode.orEmpty()) {
                            "00", "01", "02", "03", "04", "22", "40", "42" -> ColorScheme.NIGHT_DARK
                            "05", "06", "07", "08", "09", "10", "11", "12", "13",
                            "14", "16", "17", "18", "19", "26", "27", "35" -> ColorScheme.NIGHT_CLOUDY
                            "15", "20", "21", "29", "45", "46", "47" -> ColorScheme.NIGHT_HAZY
                            "23", "24", "25", "31", "33", "37", "44" -> ColorScheme.NIGHT_CLEAR
                            else -> null
                        }
                    }

                    // If it's daytime
                    false -> {
                        when (weatherCode.orEmpty()) {
                            "00", "01", "02", "03", "04", "40", "42", "43" -> ColorScheme.DAY_DARK
                            "05", "06", "07", "08", "09", "10", "11", "12", "13",
                            "14", "16", "17", "18", "26", "28" -> ColorScheme.DAY_CLOUDY
                            "19" -> ColorScheme.SANDSTORM
                            "15", "20", "21", "30", "38", "39", "41" -> ColorScheme.DAY_HAZY
                            "22" -> ColorScheme.SMOKE
                            "23", "24", "25", "32", "34", "36", "37", "44" -> ColorScheme.DAY_CLEAR
                            else -> null
                        }
                    }
                }?.toColors() ?: ColorScheme.DEFAULT.toColors()

            // The suffixes are fixed: feels-like, high and low get "°", and wind speed gets "
            // mph", whatever isMetric is.
            return CurrentConditionsUIModel(
                temp = temp,
                icon = icon,
                sky = sky,
                feelsLike = feelsLike +"°",
                highTemp = highTemp +"°",
                lowTemp = lowTemp +"°",
                windSpeed = windSpeed+" mph",
                windDirection = windDirection,
                windAngle = windAngle,
                sunTime = sunTime,
                isSunRise = sunRiseState.value == true,
                sunImage = sunImage,
                gradientColorList = gradientColorList,
            )
        }

        /**
         * The width and height must be positive for createBitmap. The gradient runs from startHex
         * at the top to endHex at the bottom and fills the whole bitmap.
         */
        fun createGradientBitmap(
            width: Int,
            startHex: String,
            endHex: String,
            height: Int
        ): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, for
            // example hex without a leading "#".
            val startColor = Color.parseColor(startHex)
            val endColor = Color.parseColor(endHex)

            val gradient = Paint()
            gradient.shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(), // From top to bottom
                startColor, endColor,
                Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradient)

            return bitmap
        }

        // Parses a time string into a Date; returns null for an empty string
        fun parseDate(dateString: String): Date? {
            // A non-empty string that does not match "hh:mm:ss a" throws ParseException instead of
            // returning null.
            return if (dateString.isEmpty()) null else timeFormat.parse(dateString)
        }
    }

    /**
     * Each hex string goes through the Android parser and becomes a Compose Color with the same
     * ARGB value, in list order.
     */
    fun toComposeColors(): List<androidx.compose.ui.graphics.Color> {
        return gradientColorList.map { hex ->
            val colorArgb = android.graphics.Color.parseColor(hex)
            androidx.compose.ui.graphics.Color(colorArgb)
        }
    }
}
