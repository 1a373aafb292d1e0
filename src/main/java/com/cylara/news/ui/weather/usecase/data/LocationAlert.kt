package com.cylara.news.ui.weather.usecase.data

import com.cylara.news.model.room.Location
import com.cylara.news.ui.locations.SetAlerts

/** A location's alert switches; [On] when any of them is on (the card shows them then). */
data class LocationAlert(val location: Location, val alerts: List<SetAlerts>) {
    val On: Boolean get() = alerts.any { it.enabled }
}
