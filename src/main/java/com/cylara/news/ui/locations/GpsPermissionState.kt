/*
 * Drives a Compose flow that obtains location permission and checks device location settings
 * against a high-accuracy request. It then decides whether to show a background-location rationale
 * before reporting through onResult. Three activity-result launchers and three remembered dialog
 * flags carry the flow: the foreground result leads to the settings check, the settings check or
 * its resolution screen leads to the background check, and denials switch on a dialog. The flow
 * starts from a LaunchedEffect keyed on key, so it runs on first composition and again whenever
 * that key changes.
 */
package com.cylara.news.ui.locations

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.cylara.news.extension.findActivity
import com.cylara.news.ui.showConfirmDialog
import com.nbcuni.telemundostations.puertorico.R

/**
 * onResult(true) is reported when the background check finishes or the background permission is
 * granted. onResult(false) comes only from dismissing one of the dialogs. Passing
 * hasBackgroundPermission = true skips the background step.
 */
@Composable
fun RequestLocationPermissions(
    key: Int,
    hasBackgroundPermission: Boolean = false,
    onResult: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // activity may be null when the context does not resolve to an Activity. Every rationale check
    // then takes its non-rationale branch.
    val activity = LocalContext.current.findActivity()
    var showPermissionRationale by remember { mutableStateOf(false) }
    var showBackgroundRationale by remember { mutableStateOf(false) }
    var showSettingsDialog by remember { mutableStateOf(false) }

    // Finishes the flow, showing the background rationale first when it is required
    fun checkBackgroundLocationPermission() {
        // Below Android Q, or when the caller already holds background access, the flow succeeds
        // at once. Otherwise the rationale dialog appears only when the system says a rationale is
        // due; if not, the flow still reports true without requesting background access.
        if (!hasBackgroundPermission &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) {
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            ) {
                showBackgroundRationale = true
            } else {
                showSettingsDialog = false
                onResult(true)
            }
        } else {
            showSettingsDialog = false
            onResult(true)
        }
    }

    // Requests ACCESS_BACKGROUND_LOCATION after the user confirms the background rationale. A
    // denial opens the settings-redirect dialog rather than reporting false.
    val backgroundLocationPermissionRequest =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    onResult(true)
                } else {
                    showSettingsDialog = true
                }
            }
        )

    // Runs the resolution screen attached to a ResolvableApiException. The result code is ignored,
    // so whether the user turned location on or backed out, the flow continues to the background
    // check.
    val backgroundPermissionRequest =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            onResult = {
                // Handle response after the location settings resolution
                checkBackgroundLocationPermission()
            }
        )

    // Success requires every requested entry to be true; for example, fine denied with coarse
    // granted counts as a failure. On failure the foreground rationale appears when the system
    // allows one, otherwise the settings-redirect dialog.
    val permissionRequest =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { permissions ->
                // Check if all permissions are granted
                val allPermissionsGranted = permissions.values.all { it }
                if (allPermissionsGranted) {
                    // Make sure location settings are enabled before the background check
                    requestLocationSettings(
                        context,
                        { exception ->
                            if (exception is ResolvableApiException) {
                                // Only a resolvable failure has a resolution screen to show. Any
                                // other settings failure goes straight to the background check,
                                // the same as success.
                                backgroundPermissionRequest.launch(
                                    IntentSenderRequest.Builder(exception.resolution).build()
                                )
                            } else {
                                checkBackgroundLocationPermission()
                            }
                        },
                        { checkBackgroundLocationPermission() }
                    )
                } else if (activity != null &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    showPermissionRationale = true
                } else {
                    showSettingsDialog = true
                }
            }
        )

    // With fine location already granted, the permission prompt is skipped and the flow goes
    // straight to the settings check. That check uses the same branching as the permission
    // callback.
    LaunchedEffect(key) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationSettings(
                context,
                { exception ->
                    if (exception is ResolvableApiException) {
                        backgroundPermissionRequest.launch(
                            IntentSenderRequest.Builder(exception.resolution).build()
                        )
                    } else {
                        checkBackgroundLocationPermission()
                    }
                },
                { checkBackgroundLocationPermission() }
            )
        } else {
            permissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    // Show foreground rationale dialog
    if (showPermissionRationale) {
        // Confirming re-sends the fine and coarse request, while dismissing ends the flow with
        // false. Either way the flag is cleared, so the dialog leaves composition on the next
        // recomposition.
        showConfirmDialog(
            title = stringResource(R.string.location_permission_rationale_title),
            message = stringResource(R.string.background_location_permission_rationale),
            confirmText = stringResource(R.string.configuration),
            dismissText = stringResource(R.string.cancel),
            onDismiss = {
                showPermissionRationale = false
                onResult(false)
            },
            onConfirm = {
                showPermissionRationale = false
                permissionRequest.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        )
    }

    // Show background rationale dialog
    if (showBackgroundRationale) {
        // Confirming launches the single background permission request. The message embeds the
        // localized label of the "allow all the time" option.
        showConfirmDialog(
            title = stringResource(R.string.location_permission_rationale_title),
            message = stringResource(
                R.string.background_location_permission,
                stringResource(R.string.allow_all_the_time)
            ),
            confirmText = stringResource(R.string.configuration),
            dismissText = stringResource(R.string.cancel),
            onDismiss = {
                showBackgroundRationale = false
                onResult(false)
            },
            onConfirm = {
                showBackgroundRationale = false
                backgroundLocationPermissionRequest.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        )
    }

    // Show settings redirect dialog
    if (showSettingsDialog) {
        // Confirming opens this app's details page in system settings, using a package URI built
        // from the context's package name. Only the dismiss button reports a result from this
        // dialog.
        showConfirmDialog(
            title = stringResource(R.string.location_permission_rationale_title),
            message = stringResource(
                R.string.background_location_permission,
                stringResource(R.string.allow_all_the_time)
            ),
            confirmText = stringResource(R.string.configuration),
            dismissText = stringResource(R.string.cancel),
            onDismiss = {
                showSettingsDialog = false
                onResult(false)
            },
            onConfirm = {
                showSettingsDialog = false
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
        )
    }
}

/**
 * Builds a high-accuracy LocationRequest with a 10_000 ms interval and asks the settings client
 * whether current device settings satisfy it. The check is asynchronous: when the task completes,
 * exactly one callback runs, onSuccess on success or onFailure with the task's exception.
 */
fun requestLocationSettings(
    context: Context,
    onFailure: (Exception) -> Unit,
    onSuccess: () -> Unit
) {
    val fusedLocationProviderClient =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).build()
    val builder =
        LocationSettingsRequest.Builder().addLocationRequest(fusedLocationProviderClient)

    LocationServices.getSettingsClient(context).checkLocationSettings(builder.build()).apply {
        addOnSuccessListener {
            onSuccess()
        }
        addOnFailureListener {
            onFailure(it)
        }
    }
}

/**
 * Returns false on devices below Android Q whatever has been granted, because it needs both the
 * version condition and a granted ACCESS_BACKGROUND_LOCATION.
 */
fun hasBackgroundLocationPermission(context: Context): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
}
