/*
 * Shows one weather settings screen, chosen by detail, and sets up the location permission
 * handling that the Locations and Alerts screens share. requestPermission is installed on the view
 * model's gpsPermissionState. It either stores a trigger value that composes
 * RequestLocationPermissions or, on the settings route, marks location disabled and opens a dialog
 * leading to the app's system settings page. Location state is refreshed on every resume. The
 * Reorder screen builds its module list from saved preferences, puts current conditions first, and
 * hands moves and the final moved flag to SettingsViewModel.
 */
package com.cylara.news.ui.settings

import android.content.Intent
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.cylara.news.ui.showConfirmDialog
import com.cylara.news.ui.forecast.WeatherModule
import com.cylara.news.ui.locations.LocationPage
import com.cylara.news.ui.locations.RequestLocationPermissions
import com.cylara.news.ui.weather.alerts.WeatherAlertsSettingsDetail
import com.cylara.news.utils.trackScreen
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.navigation.WeatherSettingsDetail
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun SettingsDetails(
    locationViewModel: LocationViewModel,
    settingsViewModel: SettingsViewModel,
    detail: WeatherSettingsDetail,
    showBack: Boolean = true,
    onAddLocation: () -> Unit,
    onBack: () -> Unit,
    onSettingsAction: (String) -> Unit
) {
    val gpsPermissionState = locationViewModel.gpsPermissionState
    val context = LocalContext.current
    // Stays at 0 until requestPermission stores a value; while it is non-zero,
    // RequestLocationPermissions stays in the composition with that value.
    val gpsPermissionRequestTrigger = remember { mutableIntStateOf(0) }
    val showSettingsDialog = remember { mutableStateOf(false) }
    // Remembered per locationViewModel, so the same lambda instance is reassigned to
    // gpsPermissionState on each recomposition; it only writes the two state holders above, so its
    // effects show up on the next recomposition.
    val requestPermission: (Int, Boolean) -> Unit = remember(locationViewModel) {
        { triggerValue, shouldShowSettings ->
            if (shouldShowSettings) {
                // On the settings route, location is recorded as disabled before the dialog opens,
                // whether or not the user goes on to system settings.
                locationViewModel.updateLocationEnabledState(false)
                showSettingsDialog.value = true
            } else {
                gpsPermissionRequestTrigger.intValue = triggerValue
            }
        }
    }
    // Opens the system details screen for this app, addressed by a package: URI built from the
    // context's package name; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that
    // is not an Activity.
    fun navigateToSettingsApp() {
        val intent = Intent(
            ACTION_APPLICATION_DETAILS_SETTINGS,
            "package:${context.packageName}".toUri()
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
    // Both buttons clear the flag first so the dialog closes; confirm then leaves the app for the
    // settings screen.
    if (showSettingsDialog.value) {
        showConfirmDialog(
            title = stringResource(id = R.string.turn_off_location_permissions_title),
            message = stringResource(id = R.string.turn_off_location_permissions_msg),
            confirmText = stringResource(id = R.string.configuration),
            dismissText = stringResource(id = R.string.cancel),
            onDismiss = { showSettingsDialog.value = false },
            onConfirm = {
                showSettingsDialog.value = false
                navigateToSettingsApp()
            }
        )
    }
    trackScreen("Weather - SettingsDetail")
    // Runs on every ON_RESUME, including the return from the system settings page opened above, so
    // a permission the user changed there is picked up.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        locationViewModel.updateLocationState()
    }
    if (gpsPermissionRequestTrigger.intValue != 0) {
        RequestLocationPermissions(gpsPermissionRequestTrigger.intValue) { isGranted ->
            if (isGranted != null) {
                locationViewModel.updateLocationEnabledState(isGranted)
            }
        }
    }
    Column {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.greyscale001))
        ) {
            when (detail) {
                WeatherSettingsDetail.Units -> {
                    TemperatureUnitScreen(showBack, onBack = onBack)
                }

                WeatherSettingsDetail.Locations -> {
                    // Assigned during composition each time this branch runs, and the Alerts
                    // branch does the same, so the permission state uses this screen's handler
                    // while either screen is shown.
                    gpsPermissionState.requestPermission = requestPermission
                    LocationPage(
                        model = locationViewModel,
                        isTablet = MarketUtils.isTablet(),
                        gpsPermissionState = gpsPermissionState,
                        onBack = onBack,
                        onLocationClick = onAddLocation,
                        onSearchClick = { onSettingsAction("saved_location") }
                    )
                }

                WeatherSettingsDetail.Reorder -> {
                    // Until the user reorders, the forecast's modules in the order it shows them (WeatherForecastContent).
                    val modules = WeatherModule.fromModuleNames(settingsViewModel.preferences.getReorderedItems()).ifEmpty {
                        listOf(WeatherModule.HOURLY_FORECAST, WeatherModule.TEN_DAY_FORECAST, WeatherModule.VIDEO_FORECAST, WeatherModule.GALLERY)
                    }
                    val transaction = ArrayList<WeatherModule>(modules).apply {
                        // Prepended to whatever was loaded, so the page always starts with current
                        // conditions; if the saved names already included it, it would be listed
                        // twice.
                        add(0, WeatherModule.CURRENT_CONDITIONS)
                    }
                    // A new snapshot list is built from preferences each time this branch
                    // composes, rather than being remembered across compositions.
                    val items = mutableStateListOf<WeatherModule>().apply {
                        addAll(
                            transaction
                        )
                    }
                    // onMove receives each new order as it happens, and reOrder receives whether
                    // any move occurred once the page is disposed.
                    ReorderFeedPage(
                        items = items,
                        onMove = settingsViewModel::onMove,
                        showBack = showBack,
                        onBack = onBack,
                        onReorder = settingsViewModel::reOrder
                    )
                }

                // The onboarding screen's finish callback simply returns through onBack.
                WeatherSettingsDetail.WeatherOnboarding -> WeatherOnboardingScreen(
                    WeatherBoardingItems,
                    { onBack() }
                )

                WeatherSettingsDetail.Alerts -> {
                    gpsPermissionState.requestPermission = requestPermission
                    WeatherAlertsSettingsDetail(
                        null,
                        showBack,
                        gpsPermissionState,
                        onBack
                    )
                }
            }
        }
    }
}
