/*
 * Defines the three radar scrubber time ranges. Each one ties together an icon, a label and a
 * scrubber width resource. It also builds the analytics action string for a chosen range and hour
 * count.
 */
package com.cylara.news.ui.radar

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.cylara.news.analytics.adobe.WeatherActionName
import com.nbcuni.telemundostations.puertorico.R

enum class TimeFrame(
    @param:DrawableRes val iconResId: Int,
    @param:StringRes val labelResId: Int,
    @param:DimenRes val widthResId: Int,
) {
    PAST(
        iconResId = R.drawable.ic_radar_past,
        labelResId = R.string.past,
        widthResId = R.dimen.radar_scrubber_past_width,
    ),
    BOTH(
        iconResId = R.drawable.ic_radar_both,
        labelResId = R.string.both,
        widthResId = R.dimen.radar_scrubber_both_width,
    ),
    FUTURE(
        iconResId = R.drawable.ic_radar_future,
        labelResId = R.string.future,
        widthResId = R.dimen.radar_scrubber_future_width,
    );

    private fun hoursLabel(hours: Int?): String {
        // Only exactly 1 gets the singular suffix, so 3 gives "3hrs" and 1 gives "1hr". A null
        // count is templated as "null", giving "nullhrs".
        val suffix = if (hours == 1) "hr" else "hrs"
        return "${hours}$suffix"
    }

    /**
     * PAST and FUTURE pass the hours label to String.format on their action name's value. BOTH
     * ignores hours and returns its action name unchanged.
     */
    fun trackingValue(hours: Int? = null): String {
        return when (this) {
            PAST -> WeatherActionName.PAST_X_HRS.value.format(hoursLabel(hours))
            FUTURE -> WeatherActionName.FUTURE_X_HRS.value.format(hoursLabel(hours))
            BOTH -> WeatherActionName.BOTH.value
        }
    }
}
