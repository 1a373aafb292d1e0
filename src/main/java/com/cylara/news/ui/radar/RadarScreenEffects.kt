@file:OptIn(ExperimentalTime::class)

package com.cylara.news.ui.radar

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.utils.toWLatLng
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.nbcuni.telemundostations.puertorico.R
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * The radar pills: smart radar (with the local radar's name), map settings, layers and overlays.
 * A tap reports the settings tab to open (smart radar opens the layers).
 */
@Composable
fun LayerPillButton(
    smartRadarSelected: Boolean,
    selectedPill: String,
    hasSmartRadar: Boolean,
    onPillClicked: (Int) -> Unit
) {
    val chips = listOf(
        RadarChipInfo(R.drawable.smart_radar, R.string.wsi_LayerSmartRadar_name, selectedPill, null, smartRadarSelected, WeatherActionName.SMART_RADAR, tintIcon = false),
        RadarChipInfo(R.drawable.ic_map_settings, R.string.map_settings, null, MapSettingsTab.Settings, false, WeatherActionName.MAP_SETTINGS),
        RadarChipInfo(R.drawable.ic_radar_layers, R.string.layers, null, MapSettingsTab.Layers, !smartRadarSelected, WeatherActionName.LAYERS),
        RadarChipInfo(R.drawable.ic_overlays, R.string.overlays, null, MapSettingsTab.Overlays, hasSmartRadar, WeatherActionName.OVERLAYS),
    )
    // A plain row: the radar screen shows it inside its own scrolling LazyRow.
    Row {
        chips.forEach { chip ->
            RadarChip(chip) { onPillClicked((it.tab ?: MapSettingsTab.Layers).ordinal) }
        }
    }
}

private fun hasLocationPermission(context: Context) =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Puts the map on the location the weather screens show. */
private fun centerOnLocation(locationViewModel: LocationViewModel, mapViewModel: MapViewModel): Boolean {
    val location = locationViewModel.currentLocation ?: return false
    mapViewModel.updateMapState(selectedLocation = location, center = location.toWLatLng())
    return true
}

/** The map follows the selected location for as long as the screen is shown. */
suspend fun handleRadarScreenInitEffects(
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    isLocationPending: MutableState<Boolean>
) {
    locationViewModel.repository.currentLocation.collect { location ->
        if (location != null) {
            mapViewModel.updateMapState(selectedLocation = location, center = location.toWLatLng())
            isLocationPending.value = false
        }
    }
}

/** A map event: a new frame moves the scrubber's clock. */
fun handleMapActionRequest(
    action: MapAction,
    instant: Instant?,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    gpsEnabled: MutableState<Boolean>
) {
    when (action) {
        MapAction.FrameChanged -> instant?.let { mapViewModel.onFrameChanged(it.toEpochMilliseconds()) }
    }
}

/** The GPS button: back to the location when location may be used, else ask for the permission. */
fun handleLocationToggle(
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    isLocationPermissionRequested: MutableState<Boolean>
) {
    if (hasLocationPermission(mapViewModel.context)) {
        centerOnLocation(locationViewModel, mapViewModel)
    } else {
        isLocationPermissionRequested.value = true
    }
}

/** The device location settings dialog closed. */
fun handleLocationSettingsResult(
    result: ActivityResult,
    mapViewModel: MapViewModel,
    locationViewModel: LocationViewModel,
    isLocationPending: MutableState<Boolean>
) {
    isLocationPending.value = result.resultCode == Activity.RESULT_OK && !centerOnLocation(locationViewModel, mapViewModel)
}

/** Back on screen: a location that was being waited for is shown once it is known. */
fun handleRadarScreenResumeEffect(
    context: Context,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    isLocationPending: MutableState<Boolean>,
    isLocationPermissionRequested: MutableState<Boolean>,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel
) {
    if (isLocationPending.value && hasLocationPermission(context)) {
        isLocationPending.value = !centerOnLocation(locationViewModel, mapViewModel)
    }
}

/** The permission request answered: the map goes to the location when it was granted. */
fun handleLocationPermissionResult(
    granted: Boolean,
    context: Context,
    launcher: ActivityResultLauncher<IntentSenderRequest>,
    isLocationPending: MutableState<Boolean>,
    isLocationPermissionRequested: MutableState<Boolean>,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel
) {
    isLocationPermissionRequested.value = false
    isLocationPending.value = granted && !centerOnLocation(locationViewModel, mapViewModel)
}
