/*
 * Shows the weather tab by running WeatherScreen inside the binding's ComposeView and opening
 * weather pages as ComposeDialogFragment destinations. onViewCreated reads the tab bar item and an
 * optional alert id, sets the Compose content, and starts collecting weatherViewModel.navigation,
 * sending every route to openPage. The alert id lives in a Compose state that WeatherScreen reads.
 * onDetailsNavigate clears that state, the fragment argument and the activity intent extra, so a
 * recreated view does not read the id again. Four of the five view models come from the activity.
 */
package com.cylara.news.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.compose.rememberNavController
import com.cylara.news.NbcFragment
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.weather.WeatherScreen
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.databinding.FragmentWeatherPluginBinding
import com.cylara.news.weather.navigation.WeatherNavRoute
import com.cylara.news.weather.navigation.WeatherTab
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint

/**
 * The weather tab (HomeTab.WeatherTab): hosts [WeatherScreen] in the layout's ComposeView. The tab's
 * bar item comes in the "args" argument; an NWS point id ([ARG_NWS_POINT_ID]) opens that alert.
 */
@AndroidEntryPoint(NbcFragment::class)
class PluginLandingFragment : Hilt_PluginLandingFragment<FragmentWeatherPluginBinding>(PluginLandingFragmentBindingInflater) {

    // The activity's, so the weather pages opened in ComposeDialogFragment share them.
    private val weatherViewModel: ComposeWeatherViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    /**
     * viewModels() scopes this one to the fragment, so its state is dropped when the fragment is
     * destroyed, unlike the four activity-scoped ones.
     */
    private val hourlyViewModel: HourlyViewModel by viewModels()
    private val mapViewModel: MapViewModel by activityViewModels()
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // BundleCompat.getParcelable reads the parcel in a way that works across API levels. A
        // missing bundle or a missing key falls back to a default TabBarItem.
        val tabBarItem = args?.let { BundleCompat.getParcelable(it, "args", TabBarItem::class.java) } ?: TabBarItem()
        // Or the alert of a tapped alert notification (the launch intent's NWS_ALERT_ID); a state, so
        // the screen gets none once onDetailsNavigate has run and opens the alert once.
        val nwsPointId = mutableStateOf(args?.getString(ARG_NWS_POINT_ID) ?: activity?.intent?.getStringExtra(EXTRA_NWS_ALERT_ID))
        // Disposes the composition when the view's lifecycle is destroyed rather than when the
        // view leaves the window, so it lives exactly as long as binding.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            // Composables that read LocalNavController get this remembered NavController, which is
            // created for this composition. It is not the fragment's own controller, which
            // openPage uses.
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                NBCULTheme {
                WeatherScreen(
                    weatherViewModel = weatherViewModel,
                    locationViewModel = locationViewModel,
                    hourlyViewModel = hourlyViewModel,
                    mapViewModel = mapViewModel,
                    settingsViewModel = settingsViewModel,
                    tabBarItem = tabBarItem,
                    fragment = this@PluginLandingFragment,
                    defaultTabId = WeatherTab.FORECAST.value,
                    nwsPointId = nwsPointId.value,
                    onDetailsNavigate = { nwsPointId.value = null; arguments?.remove(ARG_NWS_POINT_ID); activity?.intent?.removeExtra(EXTRA_NWS_ALERT_ID) },
                    onNavigate = { route -> weatherViewModel.currentRoute = route },
                )
                }
            }
        }
        // Collection runs only while the view is at least STARTED, starts again each time the view
        // returns to STARTED, and ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                weatherViewModel.navigation.collect(::openPage)
            }
        }
    }

    /** Opens a weather page in ComposeDialogFragment (its "page" argument names it). */
    private fun openPage(route: WeatherNavRoute) {
        // For example, an OverlayAlert with index 2 gives page set to its route and alertIndex set
        // to the string "2". An NwsDetail always uses the page name nws_detail, with its pointId
        // as alertId.
        val args = when (route) {
            is WeatherNavRoute.NwsDetail -> bundleOf("page" to "nws_detail", "alertId" to route.pointId)
            is WeatherNavRoute.OverlayAlert -> bundleOf("page" to route.route, "alertIndex" to route.index.toString())
            else -> bundleOf("page" to route.route)
        }
        findNavController().navigate(R.id.composeDialogFragment, args)
    }

    companion object {
        const val ARG_NWS_POINT_ID = "nwsPointId"
        const val EXTRA_NWS_ALERT_ID = "NWS_ALERT_ID"
    }
}
