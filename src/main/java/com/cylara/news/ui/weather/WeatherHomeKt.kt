/*
 * Builds the Compose weather home screen. LocationRow shows the repository's current location with
 * an icon, the name and a chevron. WeatherBackgroundImage loads a logo from a configured URL
 * template. WeatherScreen joins the view models into a Scaffold. It keeps one saveable
 * selected-tab state that both the top bar and the body receive, and sets that state to the radar
 * tab whenever mapViewModel emits a radar request. While the screen is in composition, it also
 * listens to the NavController, setting background visibility from the back stack and passing each
 * destination route to onNavigate.
 */
package com.cylara.news.ui.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.cylara.news.model.room.isCurrent
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.ui.LocalNavController
import com.cylara.news.weather.navigation.WeatherTab
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun LocationRow(
    model: LocationViewModel,
    modifier: Modifier? = Modifier,
    onClick: () -> Unit
) {
    // The LiveData is created once per model through remember, so recomposition does not attach a
    // fresh observer. The state starts at null until the location flow emits.
    val location by remember(model) { model.repository.currentLocation.asLiveData() }.observeAsState(null)
    // Until a location exists nothing is drawn, not even an empty clickable row.
    if (location == null) return

    // A null modifier falls back to the plain Modifier, so the click handler is attached either
    // way.
    Row(
        modifier = (modifier ?: Modifier)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // let gives a stable non-null value, because a delegated property such as location cannot
        // be smart-cast after the null check.
        location?.let {
            Image(
                painterResource(
                    if (it.isCurrent)
                        R.drawable.location_current
                    else
                        R.drawable.location_other
                ),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )

            // weight with fill = false lets a long name shrink and end in an ellipsis on one line,
            // so the chevron stays visible. A short name is not stretched to fill the row.
            Text(
                it.name,
                modifier = Modifier
                    .padding(start = 4.dp, end = 6.dp)
                    .weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = getPrimaryLabelTextStyle(MaterialTheme.typography)
            )
            // The right-pointing chevron is turned a quarter turn clockwise, so it points down.
            Image(
                painterResource(R.drawable.ic_carrot_right),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .rotate(90f)
            )
        }
    }
}

@Composable
fun WeatherBackgroundImage(
    model: ComposeWeatherViewModel
) {
    val isDarkTheme = isSystemInDarkTheme()
    // The theme word and the language below are the two values put into the URL template.
    val theme = if (isDarkTheme) "dark" else "light"
    val configUtils = model.configUtils
    // The language code is lowercased with the device's default locale before it goes into the
    // URL.
    val language = configUtils.getLanguage().lowercase(Locale.getDefault())
    val imageUrl =
        configUtils.getConfig().configurations?.assets?.imageUrl
            .orEmpty()
    // The placeholders are filled in order, language first and theme second. For example, a
    // template "logo_%s_%s" with "es" and dark mode gives "logo_es_dark".
    val formattedUrl = String.format(imageUrl, language, theme)
    AsyncImage(
        model = formattedUrl,
        contentDescription = "",
        modifier = Modifier.height(29.dp),
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun WeatherScreen(
    weatherViewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    hourlyViewModel: HourlyViewModel,
    mapViewModel: MapViewModel,
    settingsViewModel: SettingsViewModel,
    tabBarItem: TabBarItem,
    fragment: Fragment?,
    defaultTabId: String,
    nwsPointId: String?,
    onDetailsNavigate: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val navController = LocalNavController.current
    val tabs = tabBarItem.getTabs()
    // rememberSaveable keeps the chosen tab across configuration changes. defaultTabId is only
    // read when this state is first created.
    val selectedTabId = rememberSaveable { mutableStateOf(defaultTabId) }
    // The forecast's radar card opens the radar tab.
    LaunchedEffect(mapViewModel) { mapViewModel.radarRequests.collect { selectedTabId.value = WeatherTab.RADAR.value } }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Both observed values are null until their LiveData first emits, and they are passed on as
    // nullable.
    val isFullscreen by mapViewModel.isFullscreen.observeAsState()
    val backgroundVisible by weatherViewModel.backgroundVisible.observeAsState()

    val settingsButtonContentDescription = stringResource(R.string.accessibility_weather_settings)
    val nextPageButtonContentDescription = stringResource(R.string.button)

    // With the Unit key the listener is registered once for the life of the composition. It is
    // removed on dispose, so a discarded screen no longer receives callbacks.
    DisposableEffect(Unit) {
        // Keeps the background in sync with the back stack and reports each navigation
        val listener = NavController.OnDestinationChangedListener { controller, destination, _ ->
            coroutineScope.launch {
                // The background is shown only when there is no previous back-stack entry, that
                // is, at the root destination. The call runs in the composition's scope and is
                // cancelled when the screen leaves.
                weatherViewModel.setBackgroundVisible(controller.previousBackStackEntry == null)
            }
            // A destination without a route is reported as an empty string.
            onNavigate(destination.route.orEmpty())
        }
        // NavController calls a newly added listener right away with the current destination, if
        // there is one, so the background state is set before any navigation happens.
        navController.addOnDestinationChangedListener(listener)

        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // Both slots get the same selectedTabId object, so a tab change made through either one is
    // seen by the other.
    Scaffold(
        topBar = {
            WeatherScreenContent(
                isFullscreen = isFullscreen,
                nwsPointId = nwsPointId,
                selectedTabId = selectedTabId,
                model = weatherViewModel,
                viewModel = locationViewModel,
                tabBarItem = tabBarItem,
                defaultTabId = defaultTabId,
                tabs = tabs,
                settingsButtonContentDescription = settingsButtonContentDescription,
                nextPageButtonContentDescription = nextPageButtonContentDescription,
                isBackgroundVisible = backgroundVisible,
            )
        },
        content = { paddingValues ->
            WeatherHomeContent(
                selectedTabId = selectedTabId,
                model = weatherViewModel,
                viewModel = locationViewModel,
                mapViewModel = mapViewModel,
                settingsViewModel = settingsViewModel,
                point = nwsPointId,
                onDetailsNavigate = onDetailsNavigate,
                scrollState = scrollState,
                hourlyViewModel = hourlyViewModel,
                fragment = fragment,
                paddingValues = paddingValues,
            )
        }
    )
}
