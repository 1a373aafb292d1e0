/*
 * Maps storm-cell types and tropical track stages to string and drawable resources, and renders
 * ISO offset timestamps as text for alert and non-alert overlays.
 */
package com.cylara.news.utils

import com.nbcuni.telemundostations.puertorico.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Keys 0 through 5 are storm types; the key is nullable, so a null type can be looked up and
 * simply finds no entry.
 */
val stormTypeUiMap = mapOf<Int?, StormTypeUi>(
    0 to StormTypeUi(R.string.storm_type_strong, R.drawable.map_stormcell_type0),
    1 to StormTypeUi(R.string.storm_type_hail, R.drawable.map_stormcell_type1),
    2 to StormTypeUi(R.string.storm_type_severe_hail, R.drawable.map_stormcell_type2),
    3 to StormTypeUi(R.string.storm_type_rotating, R.drawable.map_stormcell_type3),
    4 to StormTypeUi(R.string.storm_type_strong_rotating, R.drawable.map_stormcell_type4),
    5 to StormTypeUi(R.string.storm_type_tornadic_debris, R.drawable.map_stormcell_type5)
)

/**
 * Same resources as type 0, available for keys the map lacks.
 */
val defaultStormTypeUi =
    StormTypeUi(
        R.string.storm_type_strong,
        R.drawable.map_stormcell_type0
    )

/**
 * Past-track icons, eight entries parallel in index to forecastTrackIcons.
 */
val observedTrackIcons = intArrayOf(
    R.drawable.map_trop_depression_past,
    R.drawable.map_trop_tropical_past,
    R.drawable.map_trop_hurricane_past,
    R.drawable.map_trop_hurricane_past1,
    R.drawable.map_trop_hurricane_past2,
    R.drawable.map_trop_hurricane_past3,
    R.drawable.map_trop_hurricane_past4,
    R.drawable.map_trop_hurricane_past5
)

val forecastTrackIcons = intArrayOf(
    R.drawable.map_trop_depression,
    R.drawable.map_trop_tropical,
    R.drawable.map_trop_hurricane,
    R.drawable.map_trop_hurricane1,
    R.drawable.map_trop_hurricane2,
    R.drawable.map_trop_hurricane3,
    R.drawable.map_trop_hurricane4,
    R.drawable.map_trop_hurricane5,
)

fun getTimeStampString(time: String?, isAlert: Boolean): String {
    // Null or blank input returns an empty string, as does any parse or format failure below.
    if (time.isNullOrBlank()) return ""
    return try {
        val parsedDate = OffsetDateTime
            .parse(time)
        // The alert form adds a weekday and a zero-padded hour. With offset -04:00, X prints
        // GMT-04 while XXX prints GMT-04:00, and a zero offset prints GMTZ in both forms.
        val pattern = if (isAlert) "EEE, MMM dd, yyyy hh:mm a 'GMT'X" else "MMM dd, yyyy h:mm a 'GMT'XXX"

        parsedDate.format(
            DateTimeFormatter
                .ofPattern(
                    pattern,
                    Locale.getDefault()
                )
        )
    } catch (e: Exception) {
        ""
    }
}
