/*
 * Builds user-facing alert text from notification extras. Each formatter reads a locKey naming a
 * string resource, resolves it by name and formats it with values from the extras and, for two of
 * them, the given location. An exception thrown while resolving or formatting is logged and gives
 * null. A null or empty key or required string extra also gives null, with no log.
 */
package com.cylara.news.old.weather.twcalerts

import android.content.Context
import android.os.Bundle
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

internal object TwcAlertsParser {

    fun formatAlertText(context: Context, location: String?, extras: Bundle): String? {
        var formattedText: String? = null
        // Absent keys give null, and the isNullOrEmpty checks below treat an empty string the same
        // as a missing one.
        val locKey = extras.getString("locKey", null)
        val endDate = extras.getString("endDate", null)
        val endTime = extras.getString("endTime", null)
        if (!locKey.isNullOrEmpty() && !endDate.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
            try {
                // getIdentifier returns 0 when no string has this name, and getString(0, ...) then
                // throws, which the catch turns into a null result.
                val labelId = context.resources.getIdentifier(locKey, "string", context.packageName)
                // location, endDate and endTime fill the resource's first, second and third format
                // arguments, in that order.
                formattedText = context.getString(labelId, location, endDate, endTime)
            } catch (e: Exception) {
                Timber.w(e, "NWS - Extras = $extras, Location = $location")
            }
        }
        return formattedText
    }

    fun formatRadiusText(context: Context, location: String?, extras: Bundle): String? {
        var formattedText: String? = null
        val locKey = extras.getString("locKey", null)
        val radius = extras.getString("radius", null)
        if (!locKey.isNullOrEmpty() && !radius.isNullOrEmpty()) {
            try {
                val labelId = context.resources.getIdentifier(locKey, "string", context.packageName)
                // Here radius comes first and location second, the reverse of the location's
                // position in formatAlertText.
                formattedText = context.getString(labelId, radius, location)
            } catch (e: Exception) {
                Timber.w(e, "Precipitation Distance - Extras = $extras, Location = $location")
            }
        }
        return formattedText
    }

    fun formatPrecipitationTime(context: Context, extras: Bundle): String? {
        var formattedText: String? = null
        // A missing locKey or locAlias becomes an empty string and so fails the check below,
        // giving null.
        val locKey = extras["locKey"] as String? ?: ""
        val locAlias = extras["locAlias"] as String? ?: ""
        // startMin may be stored either as a String or as an Int
        val startMin = extras["startMin"] as? Int ?: (extras["startMin"] as String).toInt()
        // startMin is read above, outside the try, so a missing or non-numeric startMin throws
        // from this method instead of returning null.
        if (locKey.isNotEmpty() && locAlias.isNotEmpty()) {
            try {
                val labelId = context.resources.getIdentifier(locKey, "string", context.packageName)
                // startMin both picks the plural form and fills its number: for example, 1 picks
                // the singular form and 5 the plural one in English.
                val minutes = context.resources.getQuantityString(R.plurals.minutes, startMin, startMin)
                formattedText = context.getString(labelId, locAlias, minutes)
            } catch (e: Exception) {
                Timber.w(e, "Precipitation Time - Extras = $extras")
            }
        }
        return formattedText
    }

}
