package com.cylara.news.weather.twcalerts

import android.content.Context
import android.os.Bundle
import com.cylara.news.old.weather.twcalerts.TwcAlertsParser
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

/** Builds the text of a TWC weather-alert push from its payload. */
object TwcAlertParser {

    /**
     * Types: 3 lightning within `dist`, 5 precipitation within a radius, 7 NWS alert, 8
     * precipitation in `startMin` minutes. The location is `locAlias` ("TwcLocation 1" = the
     * current location). Null when the payload lacks what its type needs.
     */
    fun parse(context: Context, data: Bundle): String? {
        val locAlias = data.getString("locAlias")?.let {
            if (it.equals("TwcLocation 1", ignoreCase = true)) context.getString(R.string.your_current_location) else it
        } ?: return null
        return try {
            when (data.getString("typ")?.toIntOrNull()) {
                3 -> data.getString("dist")?.takeIf { it.isNotEmpty() }
                    ?.let { context.getString(R.string.LG_D, it, locAlias) }
                5 -> TwcAlertsParser.formatRadiusText(context, locAlias, data)
                7 -> TwcAlertsParser.formatAlertText(context, locAlias, data)
                8 -> TwcAlertsParser.formatPrecipitationTime(context, data)
                else -> null
            }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing push message")
            null
        }
    }
}
