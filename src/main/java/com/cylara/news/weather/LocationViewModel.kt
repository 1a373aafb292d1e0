package com.cylara.news.weather

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.cylara.news.core.utils.LocationPermissionUtils
import com.cylara.news.core.utils.PermissionChecker

/**
 * The location permission steps of the weather screens: foreground first, then (API 29+)
 * background, which Android asks for separately.
 */
class LocationViewModel : ViewModel() {

    /**
     * Runs [onGranted] when foreground location is granted, else asks for it through
     * [permissionsLauncher] (whose result the caller handles). Background location is asked for
     * with it only on API 29, where one request may hold both.
     */
    fun requestLocationWithPermission(
        fragment: Fragment,
        permissionsLauncher: ActivityResultLauncher<Array<String>>,
        requestBackgroundLocation: Boolean,
        intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onGranted: () -> Unit
    ) {
        if (LocationPermissionUtils.isGranted(fragment.requireContext())) {
            onGranted()
            return
        }
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (requestBackgroundLocation && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
        permissionsLauncher.launch(permissions.toTypedArray())
    }

    /**
     * Asks for background location through [launcher] when Android can grant it (API 29+, foreground
     * granted); the launcher's result then finishes the step. Otherwise tells [onResult] whether
     * location can be used at all.
     */
    fun fetchLocation(fragment: Fragment, launcher: ActivityResultLauncher<String>, onResult: (Boolean) -> Unit) {
        val context = fragment.requireContext()
        val granted = LocationPermissionUtils.isGranted(context)
        if (granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            launcher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            onResult(granted)
        }
    }
}
