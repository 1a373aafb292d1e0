package com.cylara.news.ui.weather.hourly

import com.cylara.news.network.model.DayPart
import com.cylara.news.network.model.Observation
import com.cylara.news.ui.weather.tenday.TenDayVM

/** The value in the chosen unit with a degree sign, e.g. "86°"; "-" when it is missing. */
fun formatPair(imperial: String?, metric: String?, isMetric: Boolean): String =
    (if (isMetric) metric else imperial)?.takeIf { it.isNotEmpty() }?.let { "$it\u00b0" } ?: "-"

/** A time of the API ("06:32:00 AM", or a full "MM/dd/yyyy hh:mm:ss a") as "6:32 AM"; "-" when missing. */
fun formatTimeValue(value: String?, formatters: TenDayVM.Companion.Formatters): String {
    if (value.isNullOrEmpty()) return "-"
    val date = runCatching { formatters.dateTimeFormat.parse(value) }.getOrNull()
        ?: runCatching { formatters.timeWithSecondsFormat.parse(value) }.getOrNull()
        ?: return value
    return formatters.timeFormat.format(date)
}

/** The day's part that carries data: the day when it is named, else the night. */
fun findDayPartData(observation: Observation): DayPart? =
    observation.dayPart?.day?.takeIf { it.dayPartName != null } ?: observation.dayPart?.night
