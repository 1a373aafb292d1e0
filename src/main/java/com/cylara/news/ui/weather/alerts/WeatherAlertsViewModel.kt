/*
 * Keeps the saved locations' alert switches as Compose state and writes changes back to their
 * Location rows. Loading pairs each saved location with the shared alerts list and turns each
 * switch on from the matching Location flag. Both setters save a changed copy of the row, and save
 * reloads afterwards, so locationAlerts shows a change only once the write is done.
 */
package com.cylara.news.ui.weather.alerts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.dao.LocationDao
import com.cylara.news.model.room.Location
import com.cylara.news.ui.locations.Alert
import com.cylara.news.ui.locations.SetAlerts
import com.cylara.news.ui.locations.alerts
import com.cylara.news.ui.weather.usecase.data.LocationAlert
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The alert switches of the saved locations, kept in their Location rows. */
@HiltViewModel
class WeatherAlertsViewModel @Inject constructor(
    private val locationDao: LocationDao,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Null until the first load completes, so the UI can tell "not yet loaded" apart from "no
     * saved locations".
     */
    var locationAlerts by mutableStateOf<List<LocationAlert>?>(null)
        private set

    fun loadLocationAlerts() {
        viewModelScope.launch {
            // Reads only the first emission of the saved locations, so this state does not follow
            // later database changes; save reloads it explicitly.
            locationAlerts = locationDao.getSavedLocations().asFlow().first().map { location ->
                LocationAlert(location, alerts.map { it.copy(enabled = location.isOn(it.alert)) })
            }
        }
    }

    fun loadWeatherAlerts() = loadLocationAlerts()

    /** The switch [setAlerts] of [locationAlert] changed. */
    fun setLocationAlerts(locationAlert: LocationAlert, setAlerts: SetAlerts) {
        analyticsManager.trackAlertToggle(ActionModule.SETTINGS, setAlerts.actionName.value)
        val location = locationAlert.location
        // Only the flag that matches setAlerts.alert takes the new value, and the other two keep
        // the row's values. Turning LIGHTNING off on a row with all three on saves severe weather
        // on, precipitation on and lightning off.
        save(
            location.copy(
                isNWSAlertOn = if (setAlerts.alert == Alert.SEVERE_WEATHER) setAlerts.enabled else location.isNWSAlertOn,
                isLightningAlertOn = if (setAlerts.alert == Alert.LIGHTNING) setAlerts.enabled else location.isLightningAlertOn,
                isPrecipitationAlertOn = if (setAlerts.alert == Alert.PRECIPITATION) setAlerts.enabled else location.isPrecipitationAlertOn,
            ),
        )
    }

    /** The location's header switch: all its alerts on or off together. */
    fun setLocationGlobalAlerts(locationAlert: LocationAlert, setAlerts: SetAlerts) {
        val on = setAlerts.enabled
        save(locationAlert.location.copy(isNWSAlertOn = on, isLightningAlertOn = on, isPrecipitationAlertOn = on))
    }

    private fun save(location: Location) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { locationDao.insert(location) }
            // Runs after the insert returns, so the reload reads the updated row.
            loadLocationAlerts()
        }
    }

    private fun Location.isOn(alert: Alert): Boolean = when (alert) {
        Alert.SEVERE_WEATHER -> isNWSAlertOn
        Alert.LIGHTNING -> isLightningAlertOn
        Alert.PRECIPITATION -> isPrecipitationAlertOn
    }
}
