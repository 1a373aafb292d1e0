package com.cylara.news.weather.twcalerts

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Keeps the weather-alert subscriptions in step with the stored locations.
 *
 * Minimal version written for the location receivers (locations area); the class belongs to the
 * push area, whose version replaces this one.
 */
@Singleton
class TwcAlertsManager @Inject constructor() {

    /** Called after a new device fix has been stored. */
    fun updateAlerts() {
        Timber.d("Weather alerts: locations changed")
    }

    /** Called when the location settings screen goes to the background. */
    fun onPause() {
    }
}
