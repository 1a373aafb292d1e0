/*
 * Builds the radar tab in Jetpack Compose: a full-size weather map with overlays for alerts, the
 * layer legend, location and fullscreen buttons, a layer pill strip, a time scrubber, a banner ad
 * and a map settings sheet. RadarScreen reads map, scrubber, fullscreen, ad-free and alert state
 * from the view models as Compose state and hands it to the smaller composables here. Those
 * composables report taps back through lambdas that call the view models or flip local
 * MutableState flags. The fullscreen value is shared by the back handler, the bottom navigation
 * slide, the attribution padding, the pill strip and the bottom spacing. Location requests run
 * through launch and resume effects, an intent-sender launcher and a permission request, and each
 * result goes to a helper together with the pending and requested flags.
 */
package com.cylara.news.ui.radar

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cylara.news.extension.findActivity
import com.cylara.news.network.ApiResult
import com.cylara.news.ui.compose.BlinkingImage
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.locations.RequestLocationPermissions
import com.cylara.news.ui.radar.settings.MapSettingsBottomSheet
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.utils.AlertUiModel
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.enums.CustomAttributionAnchor
import com.weather.mapsdk.models.Offset
import kotlinx.coroutines.launch
import kotlin.time.ExperimentalTime

/**
 * Shows at most two alerts in a card, each in its own rounded row, and adds a "more" row when the
 * list is longer; tapped items are reported by their position in the full list.
 */
@Composable
fun AlertsPanel(
    alerts: List<AlertUiModel>,
    onAlertClick: (Int) -> Unit,
    onCloseAlertsClick: () -> Unit
) {
    // For five alerts, visible holds the first two and extraCount is 3; for one alert, extraCount
    // is 0 and no extra row is drawn.
    val visible = alerts.take(2)
    val extraCount = alerts.size - visible.size

    Column(modifier = Modifier
        .width(269.dp)
        .background(
            color = colorResource(R.color.greyscale001),
            shape = RoundedCornerShape(8.dp)
        )
        // absorbs taps on the panel
        .clickable { }
        .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // HEADER
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // A single alert titles the panel with its own title resource, several alerts use the
            // generic alerts string, and an empty list leaves the header without text so only the
            // close icon remains.
            val headerRes: Int? = when {
                alerts.size > 1 -> R.string.alerts
                alerts.size == 1 -> alerts.first().titleRes
                else -> null
            }
            headerRes?.let { resId ->
                Text(
                    text = stringResource(resId),
                    style = getPrimaryLabelTextStyle(MaterialTheme.typography),
                    color = colorResource(R.color.greyscale010)
                )
            }
            // The weighted spacer takes the leftover width, which pushes the close icon to the far
            // end of the header.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier.clickable(onClick = onCloseAlertsClick,
                )
            )
        }

        // ALERT ITEMS (only 1 or 2 shown)
        Spacer(modifier = Modifier.height(8.dp))
        // The index passed to onAlertClick is the item's position in alerts, because visible is a
        // prefix of that list.
        visible.forEachIndexed { index, ui ->
            Row(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.greyscale002),
                        shape = RoundedCornerShape(8.dp) // rounded rectangle for each alert
                    )
                    .padding(8.dp)
            ) {
                OverlayAlertByType(
                    model = ui,
                    hasChevron = false,
                    onClick = { onAlertClick(index) }
                )
            }
            // The check uses the full list's last index, so with three or more alerts the second
            // shown item also gets a spacer, which separates it from the more-alerts row below.
            if (alerts.size > 1 && index != alerts.lastIndex) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        if (extraCount > 0) {
            MoreActiveAlertsRow(count = extraCount, onClick = { onAlertClick(1) })
        }
    }
}

/**
 * A narrow vertical card with a GPS button above a fullscreen toggle; it keeps no state of its own
 * and only reads the flags it is given and forwards clicks.
 */
@Composable
fun MapControls(
    modifier: Modifier,
    gpsEnabled: Boolean,
    onFullScreenToggle: (Boolean) -> Unit,
    isLocating: MutableState<Boolean>,
    fullScreen: MutableState<Boolean?>,
    onLocationClicked: () -> Unit
) {
        // The background is drawn before the clip, and the shadow is applied last so it uses the
        // same rounded shape as the card.
        Column(
            modifier = modifier
                .padding(8.dp)
                .width(46.dp)
                .background(
                    color = colorResource(R.color.greyscale001),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(shape = RoundedCornerShape(8.dp))
                .shadow(
                    elevation = 10.dp,
                    ambientColor = Color(0x0F000000),
                    spotColor = Color(0x0F000000)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // GPS
            BlinkingImage(
                painterResource(R.drawable.ic_gps_unselected),
                Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp
                    ))
                    .clickable { onLocationClicked() },
                ContentScale.FillWidth,
                ColorFilter.tint(colorResource(if (gpsEnabled) R.color.blue300 else R.color.grey4)),
                isLocating.value
            )

            // Divider
            Divider(
                modifier = Modifier
                    .height(1.dp),
                color = colorResource(R.color.greyscale003)
            )

            // Fullscreen Toggle
            Image(
                painter = painterResource(
                    if (fullScreen.value == true)
                        R.drawable.ic_collapse_full_screen
                    else
                        R.drawable.ic_full_screen
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    ))
                    .clickable {
                        // Null is treated as not fullscreen, so the first tap while the value is
                        // still null requests fullscreen.
                        onFullScreenToggle(fullScreen.value != true)
                    },
                contentScale = ContentScale.FillWidth
            )

    }
}

/**
 * Draws the row of layer pills below the map; the pill's clicks are forwarded unchanged to
 * onLayerPillToggled.
 */
@Composable
fun RadarLayerList(
    currentLayer: String?,
    selectedLayerPills: MutableState<String>,
    showSmartRadar: Set<String>,
    fullScreen: MutableState<Boolean?>,
    onLayerPillToggled: (Int) -> Unit
) {
    // The strip appears only when fullscreen is explicitly false; both true and the initial null
    // hide it.
    if (fullScreen.value != false) return

    // Only the exact layer name "SmartRadar" counts as selected, while any non-empty overlay set
    // marks smart radar as available.
    val smartRadarSelected = currentLayer == "SmartRadar"
    val hasSmartRadar = showSmartRadar.isNotEmpty()

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lazy row holds a single item, so all pills are laid out inside LayerPillButton.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            item {
                LayerPillButton(
                    smartRadarSelected = smartRadarSelected,
                    selectedPill = selectedLayerPills.value,
                    hasSmartRadar = hasSmartRadar,
                    onPillClicked = onLayerPillToggled
                )
            }
        }
    }
}

/**
 * Wires the view models to the map and its overlays and runs the screen's start, pause, resume and
 * rotation effects.
 */
@OptIn(ExperimentalTime::class)
@Composable
fun RadarScreen(
    viewModel: ComposeWeatherViewModel,
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel,
    radarAdViewModel: RadarAdViewModel,
    settingsViewModel: SettingsViewModel
) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val activity = LocalContext.current.findActivity()
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    val currentLocalRadarName = stringResource(R.string.current_local_radar_name)
    // Holds the map view once TWCMap reports it; until then it is null and the attribution
    // position is not set.
    val twcMapViewState = remember { mutableStateOf<TWCMapView?>(null) }
    val mapState by mapViewModel.mapState.observeAsState(initial = TWCMapState())
    // The selected pill starts as the localized name of the local radar and survives configuration
    // changes.
    val selectedPill = rememberSaveable { mutableStateOf(currentLocalRadarName) }
    val showMapSettings = rememberSaveable { mutableStateOf(false) }
    // The value -1 means no tab has been chosen yet; the sheet maps it to the Layers tab.
    val mapSettingsTab = rememberSaveable { mutableStateOf(-1) }
    val scrubberState = mapViewModel.scrubberState.observeAsState()
    @Suppress("UNCHECKED_CAST")
    val fullScreen = mapViewModel.isFullscreen.observeAsState() as MutableState<Boolean?>
    val adFree = radarAdViewModel.isAdFree.observeAsState()
    val isLocationPermissionRequested = remember { mutableStateOf(false) }

    val layers = mapState.layer
    val isLightTheme = mapState.mapStyle == "Light"

    // Picks the legend image for the current layer, with a light or dark variant chosen by the map
    // style; for example, "WindSpeed" with style "Dark" gives ic_wind_speed_dark, while an unknown
    // or null layer gives null and no legend is drawn.
    val legendRes: Int? = layers?.let {
        when (it) {
            "Radar" -> if (isLightTheme) R.drawable.ic_smart_radar_light else R.drawable.ic_smart_radar_dark
            "SmartRadar" -> if (isLightTheme) R.drawable.ic_smart_radar_light else R.drawable.ic_smart_radar_dark
            "RadarOverSatellite" -> if (isLightTheme) R.drawable.ic_smart_radar_light else R.drawable.ic_smart_radar_dark
            "RadarFcst24hr" -> if (isLightTheme) R.drawable.ic_smart_radar_light else R.drawable.ic_smart_radar_dark
            "RoadWeather" -> if (isLightTheme) R.drawable.ic_road_weather_light else R.drawable.ic_road_weather_dark
            "TemperatureWater" -> if (isLightTheme) R.drawable.ic_surface_temp_light else R.drawable.ic_surface_temp_dark
            "TemperatureLand" -> if (isLightTheme) R.drawable.ic_surface_temp_light else R.drawable.ic_surface_temp_dark
            "WindSpeed" -> if (isLightTheme) R.drawable.ic_wind_speed_light else R.drawable.ic_wind_speed_dark
            "Temperature" -> if (isLightTheme) R.drawable.ic_surface_temp_light else R.drawable.ic_surface_temp_dark
            "Snowfall" -> if (isLightTheme) R.drawable.ic_snow_fall_light else R.drawable.ic_snow_fall_dark
            else -> null
        }
    }
    // gpsEnabled is set by the map action handler, and isLocationPending drives the GPS button's
    // locating state and is updated by the location helpers.
    val gpsEnabled = rememberSaveable { mutableStateOf(false) }
    val isLocationPending = rememberSaveable { mutableStateOf(false) }
    // Set by map click handling and cleared by the alerts panel's callbacks; it is not saved
    // across configuration changes.
    val showAlertsPanel = remember { mutableStateOf(false) }

    val filteredAlertData = mapViewModel.alertUiModels.observeAsState(emptyList())

    // Back presses are captured only while fullscreen is on, and the first press leaves fullscreen
    // instead of leaving the screen.
    BackHandler(enabled = fullScreen.value == true) {
        mapViewModel.setFullScreen(false)
    }

    LifecycleAnalytics("RadarScreen")

    // Receives the outcome of a location-settings resolution started from the resume or permission
    // helpers.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        handleLocationSettingsResult(result, mapViewModel, locationViewModel, isLocationPending)
    }

    // Runs once when the screen enters composition: settings are read before the map is
    // initialised.
    LaunchedEffect(Unit) {
        settingsViewModel.getSettings()
        settingsViewModel.getStormDataEnabled()
        mapViewModel.initMap()
    }

    // Location start-up runs in its own coroutine, separate from the settings and map setup above.
    LaunchedEffect(Unit) {
        handleRadarScreenInitEffects(
            locationViewModel = locationViewModel,
            mapViewModel = mapViewModel,
            isLocationPending = isLocationPending
        )
    }

    // Marks the radar screen active on entry; the empty onDispose means nothing is reset here when
    // the screen leaves.
    DisposableEffect(Unit) {
        mapViewModel.setIsRadarScreenActive(true)
        onDispose { }
    }

    // Stops the map in the view model whenever the host lifecycle pauses.
    LifecycleEventEffect(event = Lifecycle.Event.ON_PAUSE) {
        mapViewModel.stop()
    }

    // The dp values are converted to whole pixels; at a density of 2.0 this gives 20 px of side
    // padding and a 248 px banner height.
    val initialPadding = with(density) { 10.dp.toPx().toInt() }
    val bannerHeight = with(density) { 124.dp.toPx().toInt() }
    val minimumPadding = with(density) { 10.dp.toPx().toInt() }

    // Outside fullscreen, the vertical offset is the banner height so the attribution clears the
    // overlay; in fullscreen or while the value is null it drops to the minimum.
    val padding = Offset(
        initialPadding,
        if (fullScreen.value == false) bannerHeight else minimumPadding
    )

    // This runs on every recomposition after the map view exists, so the attribution follows
    // fullscreen changes.
    twcMapViewState.value?.let {
        it.setAttributionPosition(activity, CustomAttributionAnchor.TOP_RIGHT, padding)

    }

    Box(modifier = Modifier.fillMaxSize()) {

        // The bottom navigation belongs to the host activity, not to this composable, so it is
        // found by id and moved with a View animation.
        val view = activity?.findViewById<View?>(R.id.bottomNavigation)

        view?.let {
            // The animation starts only when the bar is not already at its target: fully slid down
            // by its own height in fullscreen, or back at 0 otherwise.
            if (((fullScreen.value == true) && view.translationY != it.height.toFloat()) || ((fullScreen.value != true) && view.translationY != 0F)) {
                view.animate()
                    .translationY(
                        when (fullScreen.value) {
                            true -> view.height.toFloat()
                            else -> 0f
                        }
                    )
                    .setDuration(350L)
                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }

        // The callbacks are positional: map view ready, action request, click, an unused slot
        // passed as null, pill selection, and layer selection.
        TWCMap(
            state = mapState,
            callbacks = TWCMapCallbacks(
                { mapView -> twcMapViewState.value = mapView },
                { action, instant ->
                    handleMapActionRequest(action, instant, locationViewModel, mapViewModel, gpsEnabled)
                },
                { clickState ->
                    coroutineScope.launch {
                        // Click handling runs in the screen's coroutine scope and receives the
                        // alerts-panel flag, so it can open the overlay.
                        mapViewModel.processClickEvents(clickState, context, showAlertsPanel)
                    }
                },
                null,
                { pill -> selectedPill.value = pill },
                { layer -> mapViewModel.onLayerSelected(layer) }
            ),
            modifier = Modifier.fillMaxSize()
        )

//        ┌──────────────────────────────────────────────────────────────────────────┐
//        │ Alerts carousel overlay                                                  │
//        └──────────────────────────────────────────────────────────────────────────┘

        val shouldShowAlertsOverlay = showAlertsPanel.value && filteredAlertData.value.isNotEmpty()

        // The overlay needs both the open flag and at least one alert, so an empty list keeps it
        // hidden even when the flag is set.
        if (shouldShowAlertsOverlay) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = dimensionResource(R.dimen.radar_legend_top_padding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both callbacks hide the panel after calling the view model: an item tap passes
                // its index to onAlertClicked, and closing returns the map view model to its map
                // page.
                AlertsPanel(
                    alerts = filteredAlertData.value,
                    onAlertClick = { index ->
                        viewModel.onAlertClicked(index)
                        showAlertsPanel.value = false
                    },
                    onCloseAlertsClick = {
                        mapViewModel.returnToMapPage()
                        showAlertsPanel.value = false
                    }
                )
            }
        }


        // left-start overlay
        if (!showMapSettings.value && legendRes != null) {
            // The legend is hidden while the settings sheet is open.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.radar_legend_start_padding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // push legend to top
                Spacer(Modifier.height(dimensionResource(R.dimen.radar_legend_top_padding)))
                // ContentScale.None draws the legend at its natural size inside the weighted slot.
                Image(
                    painter = painterResource(legendRes),
                    contentDescription = "",
                    modifier = Modifier.weight(1f),   // keeps it flexible
                    contentScale = ContentScale.None
                )
                // bottom spacer
                Spacer(Modifier.height(dimensionResource(R.dimen.radar_legend_bottom_padding)))
            }
        }

        // Bottom-aligned stack: controls, pills, scrubber, then the ad or a spacer, then room for
        // the bottom bar.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
        ) {
            // The location click receives the permission flag, which the permission request at the
            // end of the screen watches.
            MapControls(
                modifier = Modifier.align(Alignment.End),
                gpsEnabled = gpsEnabled.value,
                onFullScreenToggle = { isFullScreen -> mapViewModel.setFullScreen(isFullScreen) },
                isLocating = isLocationPending,
                fullScreen = fullScreen,
                onLocationClicked = {
                    handleLocationToggle(
                        locationViewModel,
                        mapViewModel,
                        isLocationPermissionRequested = isLocationPermissionRequested
                    )
                }
            )


            // layer strip only if not fullscreen
            RadarLayerList(
                currentLayer = mapState.layer,
                selectedLayerPills = selectedPill,
                showSmartRadar = mapState.overlays,
                fullScreen = fullScreen,
                onLayerPillToggled = { tab ->
                    mapViewModel.onMapSettingsOpened(activity, tab)
                    mapSettingsTab.value = tab
                    showMapSettings.value = true
                }
            )

            // The scrubber is shown only after the view model has published a scrubber state.
            scrubberState.value?.let { scrubber ->
                RadarScrubber(
                    scrubber,
                    mapViewModel::onScrubberProgressChanged,
                    mapViewModel::onScrubberTouchEnd,
                    mapViewModel::onTimeFrameSelected,
                    mapViewModel::togglePlayPause
                )
            }

            // A null ad-free value counts as not ad-free, so phones show the banner until the
            // value arrives; tablets never show it here.
            if (!MarketUtils.isTablet()&& adFree.value != true) {
                Spacer(Modifier.height(3.dp))
                RadarBannerAd(viewModel,radarAdViewModel,fullScreen)
            }
            else {
                Spacer(Modifier.height(16.dp))
                viewModel.alertsFlow.collectAsStateWithLifecycle(ApiResult.Loading)
            }
            // Leaves space for the bottom navigation only when fullscreen is explicitly false, the
            // same case in which the bar is slid back into view.
            if (fullScreen.value == false){
                Spacer(Modifier.height(dimensionResource(R.dimen.bottom_bar_height)))
            }
        }

//        ┌──────────────────────────────────────────────────────────────────────────┐
//        │ Bottom Sheet                                                             │
//        └──────────────────────────────────────────────────────────────────────────┘
        if (showMapSettings.value) {
            // The initial tab is looked up by index; -1 or any out-of-range value falls back to
            // Layers, and because the sheet leaves composition when closed, each reopening
            // recomputes it.
            MapSettingsBottomSheet(
                model = mapViewModel,
                state = remember { mutableStateOf(MapSettingsTab.entries.getOrElse(mapSettingsTab.value) { MapSettingsTab.Layers }) },
                onDismiss = { showMapSettings.value = false }
            )
        }
    }

    // Also runs on first composition, so a sheet restored after rotation is closed.
    LaunchedEffect(configuration.orientation) {
        showMapSettings.value = false
    }
    // Each resume passes the launcher and both location flags to the helper.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        handleRadarScreenResumeEffect(context, launcher, isLocationPending, isLocationPermissionRequested, locationViewModel, mapViewModel)

    }

    // While the requested flag is true, the permission request is composed, and its result goes to
    // a helper that also receives that flag and the launcher.
    if (isLocationPermissionRequested.value) {
        RequestLocationPermissions(1, true) { granted ->
            handleLocationPermissionResult(
                granted,
                context,
                launcher,
                isLocationPending,
                isLocationPermissionRequested,
                locationViewModel,
                mapViewModel
            )
        }
    }
}
