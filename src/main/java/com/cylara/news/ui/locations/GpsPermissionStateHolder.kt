package com.cylara.news.ui.locations

import androidx.compose.runtime.State

/**
 * The device location as the weather pages see it: whether the app may use it, whether the user
 * turned "your location" on, and how to turn it on or off.
 */
class GpsPermissionState(
    val permissionGranted: State<Boolean>,
    val gpsEnabled: State<Boolean>?,
    val setGpsEnabled: ((enabled: Boolean, fromSystem: Boolean) -> Unit)?,
) {
    /** Starts the permission flow (a new trigger key, and whether to send the user to the app's settings); the page that shows it sets this. */
    var requestPermission: (Int, Boolean) -> Unit = { _, _ -> }
}
