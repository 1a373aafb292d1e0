package com.cylara.news.network.model

/**
 * One weather observation or forecast period: the current conditions, one hour, or one day of the
 * ten-day forecast. Temperatures and speeds come as the display text the API sends, in imperial
 * and metric units where both exist.
 */
data class Observation(
    /** "d" by day, "n" by night. */
    val dayOrNight: String? = null,
    /** The weather condition code (two digits, e.g. "32"). */
    val iconCode: String? = null,
    /** The icon name or code the icon URL is built from. */
    val icon: String? = null,
    /** The short label of the period, e.g. "Now" or "3 PM". */
    val label: String? = null,
    val condition: String? = null,
    val skyCondition: String? = null,
    val skyText: String? = null,
    val tempC: Int? = null,
    val tempF: Int? = null,
    val feelsLikeImperial: String? = null,
    val feelsLikeMetric: String? = null,
    val feelsLikeCelsius: Int? = null,
    val feelsLikeFahrenheit: Int? = null,
    val highTempImperial: String? = null,
    val highTempMetric: String? = null,
    val lowTempImperial: String? = null,
    val lowTempMetric: String? = null,
    val maxTemperature: String? = null,
    val maxTemperatureMetric: String? = null,
    val minTemperature: String? = null,
    val minTemperatureMetric: String? = null,
    val windSpeed: String? = null,
    val windGust: Int? = null,
    val windDirection: String? = null,
    val windDirectionDegrees: Int? = null,
    val windAngle: String? = null,
    /** Sun and moon times as "hh:mm:ss AM". */
    val sunrise: String? = null,
    val sunset: String? = null,
    val moonrise: String? = null,
    val moonset: String? = null,
    val moonPhase: String? = null,
    /** The chance of precipitation in percent. */
    val precipitation: String? = null,
    /** "rain", "snow" or another kind of precipitation. */
    val precipitationType: String? = null,
    val precipChance: String? = null,
    val secondaryPrecipChance: String? = null,
    val uvIndex: Int? = null,
    val dewPoint: Int? = null,
    /** The relative humidity in percent. */
    val humidity: String? = null,
    val dayOfWeek: String? = null,
    val time: ObservationTime? = null,
    val dayPart: DayParts? = null,
) {
    /** The sky condition text, the short one when there is one. */
    fun sky(): String? = skyCondition ?: skyText

    /** The narrative of the period (the day's, else the night's), or the sky text. */
    fun body(): String? = dayPart?.day?.narrative ?: dayPart?.night?.narrative ?: skyText
}

/**
 * When an [Observation] applies, in the forms the screens show it.
 */
data class ObservationTime(
    /** The hour on a 12-hour clock. */
    val hour: Int? = null,
    /** "AM" or "PM". */
    val amPm: String? = null,
    /** The local time of the observation as "hh:mm:ss AM". */
    val presentTime: String? = null,
    /** The local date, "yyyy-MM-dd". */
    val localDate: String? = null,
    /** The local date and time as "MM/dd/yyyy hh:mm:ss AM". */
    val dateTime: String? = null,
    val date: ObservationDate? = null,
) {
    /** The larger part of a short time label: the hour. */
    fun high(): String? = hour?.toString()

    /** The smaller part of a short time label: AM or PM. */
    fun low(): String? = amPm
}

/**
 * The date of a forecast day as the API labels it.
 */
data class ObservationDate(
    val value: String? = null,
)

/**
 * The day and night halves of a forecast day.
 */
data class DayParts(
    val day: DayPart? = null,
    val night: DayPart? = null,
)

/**
 * The forecast of one half of a day.
 */
data class DayPart(
    val dayPartName: String? = null,
    val narrative: String? = null,
    val precipType: String? = null,
    val uvIndex: String? = null,
    val uvDescription: String? = null,
    val heatIndex: String? = null,
    val heatIndexMetric: String? = null,
    val windChill: String? = null,
    val windChillMetric: String? = null,
)
