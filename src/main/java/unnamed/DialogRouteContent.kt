/*
 * Picks the dialog page from the current back-stack entry's "page" argument and draws it inside
 * the app theme, and each page closes by popping the back stack. Most view models come from the
 * activity, so a page reads and writes the same state as the screen beneath it. Settings can leave
 * behind a location to save. On close, the dialog pops itself and opens a new dialog destination
 * for the "saved_location" page, which carries that location as a Parcelable.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.cylara.news.model.room.Location
import com.cylara.news.ui.locations.SaveLocationDialog
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R
import com.cylara.news.extension.findActivity
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.ui.forecast.NwsWeatherAlertView
import com.cylara.news.ui.radar.OverlayAlertDetails
import com.cylara.news.ui.settings.SettingsRoute
import com.cylara.news.ui.weather.tenday.TenDayDetails
import com.cylara.news.viewmodel.ComposeWeatherViewModel

/**
 * The content of ComposeDialogFragment: the page named by the dialog destination's "page" argument
 * ("10_Day_Details", "nws_detail" with "alertId", "settings" with an optional "tab"). The weather,
 * location and settings view models are the activity's, the ones the weather tab shows.
 */
@Composable
fun DialogRouteContent(navController: NavController) {
    // This is null when there is no current entry or it has no arguments. In that case no branch
    // matches and only the empty theme is drawn.
    val arguments = navController.currentBackStackEntry?.arguments
    // The cast throws if the context does not lead to a ComponentActivity.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    val weatherViewModel: ComposeWeatherViewModel = hiltViewModel(activity)
    NBCULTheme {
        when (arguments?.getString("page")) {
            "10_Day_Details" -> TenDayDetails(
                Modifier.fillMaxSize(),
                weatherViewModel.tenDaySelectedIndex,
                weatherViewModel,
                hiltViewModel(),
                onBack = { navController.popBackStack() },
            )
            "nws_detail" -> NwsWeatherAlertView(
                alertId = arguments.getString("alertId").orEmpty(),
                onClose = { navController.popBackStack() },
            )
            "overlay_alert" -> OverlayAlertDetails(
                hiltViewModel(activity),
                arguments.getString("alertIndex")?.toIntOrNull() ?: -1,
                onClose = { navController.popBackStack() },
            )
            "saved_location" -> BundleCompat.getParcelable(arguments, "location", Location::class.java)?.let {
                // This page appears only when the "location" argument holds a Location, and it is
                // empty otherwise. Confirming and a mount failure both just close the dialog.
                SaveLocationDialog(
                    it,
                    hiltViewModel(activity),
                    onConfirm = { navController.popBackStack() },
                    onMountFail = { navController.popBackStack() },
                    onDismissConfirmation = {},
                )
            }
            "settings" -> {
                // The page shown beside (or instead of) the menu; null shows the menu.
                var tab by rememberSaveable { mutableStateOf(arguments.getString("tab")) }
                // The view model comes from the activity, so the locationToSave that the settings
                // page set is still there when close runs.
                val locationViewModel: LocationViewModel = hiltViewModel(activity)
                // Close pops first, then opens the save page if a location is waiting. Clearing
                // the location before navigating keeps a later close from opening that page again
                // for the same location.
                val close = {
                    navController.popBackStack()
                    locationViewModel.locationToSave?.let {
                        locationViewModel.locationToSave = null
                        navController.navigate(R.id.composeDialogFragment, bundleOf("page" to "saved_location", "location" to it))
                    }
                    Unit
                }
                // Dismiss and open both close the dialog. The chosen detail page's name goes into
                // tab, which survives recreation through rememberSaveable, and a null tab returns
                // to the menu.
                SettingsRoute(
                    viewModel = hiltViewModel(activity),
                    locationViewModel = locationViewModel,
                    initialTab = tab,
                    blockProgramAutoplay = remember { mutableStateOf(false) },
                    onDismissWeatherSettings = close,
                    onOpenWeatherSettings = close,
                    onUpdateWeatherSettingsNavigationDetail = { tab = it?.name },
                )
            }
        }
    }
}
