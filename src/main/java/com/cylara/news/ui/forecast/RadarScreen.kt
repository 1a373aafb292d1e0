/*
 * Shows a WSI radar map with location controls, layer chips, a time scrubber, a banner ad and a
 * settings sheet, and keeps them in step with the map view models. MapViewModel LiveData is
 * observed as Compose state, and the map view arrives through onMapReady and is kept in
 * wsiMapView, so every map call is skipped until it is attached. A remembered map delegate reacts
 * to active raster layer changes by resetting the time mode, stopping playback and flagging the
 * change, and the loopTimes collector then picks the shown frame. Selected locations and GPS
 * requests flow through showLocation, which moves the camera and replaces the marker. The
 * full-screen flag is set by MapControls and cleared by back presses, and it hides the chips and
 * slides the activity's app bar.
 */
package com.cylara.news.ui.forecast

import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.compose.LifecycleEventEffect
import com.cylara.news.R
import com.cylara.news.extension.findActivity
import com.cylara.news.model.room.Location
import com.cylara.news.ui.compose.BlinkingImage
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.ui.radar.RadarBannerAd
import com.cylara.news.ui.radar.RadarChip
import com.cylara.news.ui.radar.RadarChipInfo
import com.cylara.news.ui.radar.RadarScrubber
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.ui.radar.settings.MapSettingsBottomSheet
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.cylara.news.utils.addLocationMarker
import com.cylara.news.utils.getMapStyles
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.WeatherScope
import com.cylara.news.wsimap.WSIMapEmptyDelegate
import com.weather.pangea.map.camera.CameraChangeListener
import com.weather.pangea.map.camera.CameraPosition
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapSelectMode
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes
import com.wsi.mapsdk.markers.WSIMarkerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws a rounded column with two buttons: a GPS button whose tint follows isLocationCentered and
 * which blinks while animate is true, and a full-screen toggle. The toggle sends the negation of
 * state, so a null or false state requests full screen (true) and a true state requests leaving
 * it.
 */
@Composable
fun MapControls(
    modifier: Modifier,
    isLocationCentered: Boolean,
    fullScreen: (Boolean) -> Unit,
    animate: MutableState<Boolean>,
    state: State<Boolean?>,
    onGpsSelected: () -> Unit,
) {
    Column(
        modifier = modifier
            .padding(8.dp)
            .width(46.dp)
            .background(colorResource(2131099873), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .shadow(10.dp, ambientColor = Color(0x0F000000), spotColor = Color(0x0F000000))
    ) {
        val gpsTint = if (isLocationCentered) 2131099728 else 2131099867
        BlinkingImage(
            painterResource(2131231070),
            Modifier
                .size(46.dp)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .clickable { onGpsSelected() },
            ContentScale.Inside,
            ColorFilter.tint(colorResource(gpsTint)),
            animate.value
        )
        Divider(modifier = Modifier.height(1.dp), color = colorResource(2131099875))
        // A null state counts as not full screen, so it gets the same icon as false.
        val fullScreenIcon = if (state.value == true) 2131231047 else 2131231065
        Image(
            painter = painterResource(fullScreenIcon),
            contentDescription = "",
            modifier = Modifier
                .size(46.dp)
                .clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                .clickable { fullScreen(state.value != true) },
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * Builds two chips: the first is titled with the radar name and is selected when the chosen layer
 * is the radar layer; the second has a null title and is selected when any overlay is chosen.
 * Callers tell the chips apart by that null title. A null state also hides the chips, not just
 * true.
 */
@Composable
fun MapPills(
    selectedLayer: State<String?>,
    radarName: State<String>,
    selectedOverlays: State<Set<*>?>,
    state: State<Boolean?>,
    onClick: (RadarChipInfo) -> Unit,
) {
    // The pills are only shown outside of full screen.
    if (state.value != false) return
    // Compares against the localized radar string, not a layer id such as "Radar".
    val isRadarLayer = selectedLayer.value == stringResource(R.string.radar)
    // A null overlay set counts as empty, so the second chip is unselected.
    val hasOverlays = !selectedOverlays.value.isNullOrEmpty()
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            val chips = arrayListOf(
                RadarChipInfo(radarName.value, isRadarLayer),
                RadarChipInfo(null, hasOverlays)
            )
            items(chips) { chip ->
                RadarChip(chip, onClick)
            }
        }
    }
}

/**
 * The default view models are scoped to the back stack entry of WeatherScope's current route, so
 * every composable that asks with that entry gets the same instances.
 */
@Composable
fun RadarScreen(
    locationViewModel: LocationViewModel,
    mapViewModel: MapViewModel = hiltViewModel(
        WeatherScope.instance().navController.getBackStackEntry(WeatherScope.instance().route)
    ),
    radarAdViewModel: RadarAdViewModel = hiltViewModel(
        WeatherScope.instance().navController.getBackStackEntry(WeatherScope.instance().route)
    ),
    settingsViewModel: SettingsViewModel = hiltViewModel(
        WeatherScope.instance().navController.getBackStackEntry(WeatherScope.instance().route)
    ),
) {
    val config = LocalConfiguration.current
    val activity = LocalContext.current.findActivity()
    val radarName = stringResource(2132017471)
    var markerState = remember<WSIMarkerView?> { null }
    // Written by the selected-location collector and read by onMapAttached, so a location that
    // arrives before the map exists is shown once the map is ready.
    var locationState = remember<Location?> { null }
    // Null until onMapReady and again after dispose; each map call goes through ?. so calls made
    // without a map do nothing.
    val wsiMapView = remember { mutableStateOf<WSIMapView?>(null) }
    // Starts with the generic radar name; the delegate replaces it with the active site's name or
    // falls back to the generic one.
    val radarTitle = rememberSaveable { mutableStateOf(radarName) }
    val isOpen = rememberSaveable { mutableStateOf(false) }
    // Set from the chip that opened the sheet and passed to MapSettingsBottomSheet: true for the
    // overlay chip, false for the radar chip.
    val showOverlaySettings = rememberSaveable { mutableStateOf(false) }
    val isDarkMode = mapViewModel.mapStyle.observeAsState()
    // rasterLayers holds selectedOverlays and overlayLayers holds selectedLayer; each is passed on
    // below under the view model's own names.
    val rasterLayers = mapViewModel.selectedOverlays.observeAsState()
    val overlayLayers = mapViewModel.selectedLayer.observeAsState()
    val sites = mapViewModel.sites.observeAsState()
    val centerPoint = mapViewModel.centerPoint.observeAsState()
    val isPlaying = remember { mutableStateOf(false) }
    // Set by the delegate on a layer change and cleared by the first loopTimes emission after it.
    val isLayerChanged = remember { mutableStateOf(false) }
    val wasPlaying = remember { mutableStateOf(false) }
    // Also overwritten from levelData on each recomposition that has layer info, so that value
    // wins over earlier writes.
    val mapType = remember { mutableStateOf(TimeFrame.BOTH) }
    val mapSettings = mapViewModel.mapSettings.observeAsState()
    val isFullScreen = mapViewModel.isFullScreen.observeAsState()
    val currentScreen = mapViewModel.currentScreen.observeAsState()
    val levelData = mapViewModel.rasterLayerInfo.observeAsState()
    val isAppClosed = radarAdViewModel.isAdClosed.observeAsState()
    val requestLocationPermission = remember { mutableStateOf(false) }
    // A new Flow is built on each recomposition, but LaunchedEffect(Unit) collects only the one
    // from the first composition.
    val refreshFlow: Flow<WSIRasterLayerLoopTimes> = mapViewModel.loopTimes.asFlow()
    // Picks the legend icon from the selected layer name and the map style; the result is null
    // when no map is attached or the name matches no case, which hides the legend. For example
    // "RadarSmooth" with style "Light" gives wsi_weather_obscon_mxx_radar, and with any other
    // style it gives the id in the second branch.
    val iconId = wsiMapView.value?.let {
        val overlay = overlayLayers.value
        if (isDarkMode.value == "Light") {
            when {
                overlay == "Temperature" || overlay == "TemperatureLand" || overlay == "TemperatureWater" ->
                    R.drawable.wsi_weather_obscon_mxx_temp
                overlay == "RoadWeather" ->
                    R.drawable.wsi_weather_obscon_mxx_road
                // The localized radar string is matched too, since the selected layer may hold it
                // (MapPills compares against the same string).
                overlay == "Radar" ||
                    overlay == "RadarSmooth" ||
                    overlay == "RadarOverSatellite" ||
                    overlay == it.context.getString(R.string.radar) ->
                    R.drawable.wsi_weather_obscon_mxx_radar
                overlay == "Snowfall" ->
                    R.drawable.wsi_weather_obscon_mxx_snowfall
                overlay == "WindSpeed" ->
                    R.drawable.wsi_weather_obscon_mxx_wind
                else -> null
            }
        } else {
            // Used for every style other than "Light", including a null style.
            when {
                overlay == "Temperature" || overlay == "TemperatureLand" || overlay == "TemperatureWater" ->
                    2131231163
                overlay == "RoadWeather" ->
                    2131231143
                overlay == "Radar" ||
                    overlay == "RadarSmooth" ||
                    overlay == "RadarOverSatellite" ||
                    overlay == it.context.getString(R.string.radar) ->
                    2131231154
                overlay == "Snowfall" ->
                    2131231156
                overlay == "WindSpeed" ->
                    2131231186
                else -> null
            }
        }
    }
    // Cleared by the camera listener on every camera change.
    val isLocationCentered = rememberSaveable { mutableStateOf(false) }
    // Drives the GPS button's blinking; set when a location refresh starts after a grant and
    // cleared when the selected location emits.
    val isLocating = rememberSaveable { mutableStateOf(false) }

    // Back presses are only caught in full screen, where they leave full screen instead of leaving
    // the screen.
    BackHandler(enabled = isFullScreen.value == true) {
        mapViewModel.isFullScreen.value = false
    }

    // Remembered so the same instance is added and later removed in the DisposableEffect.
    val wsiMapDelegate = remember {
        object : WSIMapEmptyDelegate {
            override fun onActiveRasterLayerChanged(rasterLayer: WSIMapRasterLayer?) {
                // Matches the layer to a radar site by name; a null layer or one not among the
                // radars gives the generic title.
                val site = mapViewModel.getRadars()?.find { it.name == rasterLayer?.name }
                radarTitle.value = site?.name ?: radarName
                val nonNullMapView = wsiMapView.value
                // The when has no else, so a null layer, or one with neither past nor future data,
                // leaves the time mode and mapType unchanged.
                when {
                    rasterLayer != null && rasterLayer.hasPast() && rasterLayer.hasFuture() -> {
                        nonNullMapView?.wsiMap?.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST_FUTURE)
                        mapType.value = TimeFrame.BOTH
                    }
                    rasterLayer != null && rasterLayer.hasPast() -> {
                        nonNullMapView?.wsiMap?.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST)
                        mapType.value = TimeFrame.PAST
                    }
                    rasterLayer != null && rasterLayer.hasFuture() -> {
                        nonNullMapView?.wsiMap?.setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)
                        mapType.value = TimeFrame.FUTURE
                    }
                }
                // After any layer change, playback stops, the layer is made static and the tile
                // time is set to the frame at or before now, before the frame call below.
                isPlaying.value = false
                wsiMapView.value?.wsiMap?.setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC)
                wsiMapView.value?.wsiMap?.setActiveRasterLayerTilesTime(System.currentTimeMillis(), WSIMapSelectMode.FLOOR)
                wsiMapView.value?.wsiMap?.setActiveRasterLayerTilesFrame(-1)
                // Makes the next loopTimes emission select by current time again instead of
                // calling setActiveRasterLayerTilesFrame(-1).
                isLayerChanged.value = true
            }
        }
    }

    LifecycleAnalytics("RadarScreen")

    // Keyed on Unit, so the delegate is registered once on entry. On dispose the map container in
    // the activity is emptied, this delegate and the view model's own delegate are unregistered,
    // and the map reference is cleared so later callbacks do nothing.
    DisposableEffect(Unit) {
        mapViewModel.delegateManager.delegates.add(wsiMapDelegate)
        onDispose {
            val mLayout = activity?.findViewById<FrameLayout>(R.id.map_provider_fragment)
            mLayout?.removeAllViews()
            mapViewModel.delegateManager.delegates.apply {
                remove(wsiMapDelegate)
                remove(mapViewModel.delegate)
            }
            wsiMapView.value = null
        }
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isLocating.value = true
            locationViewModel.refresh()
        }
    }

    LaunchedEffect(Unit) {
        // Each settings change refreshes the map controller for as long as the screen is composed.
        settingsViewModel.settingsChanged.collectLatest {
            mapViewModel.mapController.refresh()
        }
    }
    LaunchedEffect(Unit) {
        refreshFlow.collectLatest {
            // After a layer change the loop starts at the current time, otherwise at the latest frame.
            if (isLayerChanged.value) {
                wsiMapView.value?.wsiMap?.setActiveRasterLayerTilesTime(System.currentTimeMillis(), WSIMapSelectMode.FLOOR)
                // Cleared so only the first loop update after a layer change uses the current
                // time.
                isLayerChanged.value = false
            } else {
                wsiMapView.value?.wsiMap?.setActiveRasterLayerTilesFrame(-1)
            }
        }
    }

    // Moves the camera to the location and replaces its marker.
    fun showLocation(location: Location?) {
        // A null location, or no attached map, does nothing, and lastLocation is only updated
        // after an actual move.
        if (location == null) return
        val mapView = wsiMapView.value
        if (mapView != null) {
            // The previous marker is removed first, so at most one marker from this function stays
            // on the map.
            markerState?.let { mapView.wsiMap.removeMarker(it) }
            val lastLocation = locationViewModel.lastLocation
            // Reselecting the same location restores the last recorded camera, keeping the user's
            // pan and zoom. For example, if location id 7 is shown, panned, and then emitted
            // again, the camera returns to the panned position rather than the default for id 7.
            val position: CameraPosition = if (lastLocation?.id == location.id) {
                locationViewModel.lastCameraPosition ?: locationViewModel.getCameraPosition(location)
            } else {
                locationViewModel.getCameraPosition(location)
            }
            mapView.wsiMap.moveCamera(position)
            markerState = addLocationMarker(mapView.wsiMap, location)
            locationViewModel.lastLocation = location
        }
    }

    LaunchedEffect(Unit) {
        // Each emitted location is stored for onMapAttached, stops the GPS blinking and is shown;
        // collectLatest drops a pending one when a newer location arrives.
        locationViewModel.locationRepository.selectedLocation.asLiveData().asFlow().collectLatest { location ->
            locationState = location
            isLocating.value = false
            showLocation(location)
        }
    }

    // Remembered so WsiMapViewComposable gets a stable callback; it stores the map and then shows
    // any location that arrived earlier.
    val onMapAttached = remember {
        { mapView: WSIMapView ->
            wsiMapView.value = mapView
            showLocation(locationState)
        }
    }

    val cameraListener = remember {
        // Records every camera move so showLocation can restore it, and marks the map as no longer
        // centered.
        object : CameraChangeListener {
            override fun onCameraChanged(cameraPosition: CameraPosition) {
                locationViewModel.lastCameraPosition = cameraPosition
                isLocationCentered.value = false
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Slides the app bar out of view while the map is full screen.
        activity?.findViewById<View>(R.id.app_bar_layout)?.apply {
            // The target is minus the app bar's own height in full screen and 0 otherwise. The
            // translationY check skips restarting the animation on each recomposition. For a 168 px
            // bar, entering full screen animates translationY to -168 over 350 ms.
            val targetYPos = if (isFullScreen.value == true) -height else 0
            if (translationY != targetYPos.toFloat()) {
                this.animate()
                    .translationY(targetYPos.toFloat())
                    .setDuration(350)
                    .setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }
        // Both layer lists are passed under the view model's names, with the style chosen by
        // getMapStyles from the observed map style.
        WsiMapViewComposable(
            screenName = "RadarScreen",
            style = getMapStyles(isDarkMode.value),
            rasterLayers = mapViewModel.getRadars(),
            selectedLayer = overlayLayers,
            sites = sites,
            onMapReady = { onMapAttached(it) },
            cameraListener = cameraListener,
            selectedOverlays = rasterLayers
        )
        // The legend is shown only while the settings sheet is closed and an icon was resolved.
        if (!isOpen.value && iconId != null) {
            Column(modifier = Modifier.padding(start = dimensionResource(2131166256))) {
                Spacer(modifier = Modifier.height(dimensionResource(2131166257)))
                Image(
                    painter = painterResource(iconId),
                    contentDescription = "",
                    modifier = Modifier.weight(1f),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(dimensionResource(2131166255)))
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            MapControls(
                modifier = Modifier.align(Alignment.End),
                isLocationCentered = isLocationCentered.value,
                fullScreen = { mapViewModel.isFullScreen.value = it },
                animate = isLocating,
                state = isFullScreen,
                onGpsSelected = {
                    requestLocationPermission.value = true
                }
            )
            MapPills(
                selectedLayer = overlayLayers,
                radarName = radarTitle,
                selectedOverlays = rasterLayers,
                state = isFullScreen,
                onClick = { chip ->
                    showOverlaySettings.value = chip.title == null
                    isOpen.value = true
                }
            )
            // The scrubber is drawn only once layer info has been published.
            val rasterLayerInfo = levelData.value
            if (rasterLayerInfo != null) {
                val pastFutureMode = rasterLayerInfo.loopTimes?.pastFutureMode
                // A null loopTimes, or any mode string other than "PAST" or "FUTURE", maps to
                // BOTH.
                mapType.value = when (pastFutureMode) {
                    "PAST" -> TimeFrame.PAST
                    "FUTURE" -> TimeFrame.FUTURE
                    else -> TimeFrame.BOTH
                }
                RadarScrubber(
                    rasterLayerInfo,
                    mapSettings.value ?: emptyList(),
                    currentScreen.value ?: emptyList(),
                    mapType.value,
                    isPlaying.value,
                    { play: Boolean, _: Int, _: Long ->
                        wasPlaying.value = isPlaying.value
                        // The callback's Int and Long arguments are ignored; only the play flag is
                        // used, and the previous value is kept in wasPlaying.
                        isPlaying.value = play
                    },
                    { timeFrame: TimeFrame ->
                        mapType.value = timeFrame
                        // BOTH maps to PAST_FUTURE, so the scrubber and the delegate use the same
                        // mapping.
                        wsiMapView.value?.wsiMap?.setActiveRasterLayerTimeDisplayMode(
                            when (timeFrame) {
                                TimeFrame.PAST -> WSIMapRasterLayerTimeDisplayMode.PAST
                                TimeFrame.FUTURE -> WSIMapRasterLayerTimeDisplayMode.FUTURE
                                else -> WSIMapRasterLayerTimeDisplayMode.PAST_FUTURE
                            }
                        )
                    },
                    { frame: Int ->
                        isPlaying.value = false
                        wsiMapView.value?.wsiMap?.setActiveRasterLayerTilesFrame(frame)
                    }
                )
            }
            // With ads disabled or the ad closed, a 16 dp gap takes the place of the banner and
            // its 3 dp gap.
            if (MarketUtils.isAdsDisabled() || isAppClosed.value == true) {
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                Spacer(modifier = Modifier.height(3.dp))
                RadarBannerAd(isFullScreen)
            }
            // The bottom spacer is added only when the flag is exactly false; a null flag skips
            // it.
            if (isFullScreen.value == false) {
                Spacer(modifier = Modifier.height(dimensionResource(2131165294)))
            }
        }
        if (isOpen.value) {
            // The sheet's dismiss callback only closes it; showOverlaySettings keeps its value
            // until the next chip tap.
            MapSettingsBottomSheet(mapViewModel, showOverlaySettings) {
                isOpen.value = false
            }
        }
    }

    // Re-opens the settings sheet after a rotation so it is laid out again.
    LaunchedEffect(config.orientation) {
        if (isOpen.value) {
            isOpen.value = false
            // Closing, pausing and then reopening makes the sheet leave composition and return;
            // the effect is also keyed on the first composition but does nothing while the sheet
            // is closed.
            delay(50L)
            isOpen.value = true
        }
    }

    // Each resume asks for a fresh location, which reaches showLocation through the
    // selected-location collector.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        locationViewModel.refresh()
    }
    if (requestLocationPermission.value) {
        // Composed only while the request flag is set; the result clears the flag, and only a
        // grant starts the blinking and a location refresh.
        GpsPermissionState(1, true) { granted ->
            requestLocationPermission.value = false
            if (granted) {
                isLocating.value = true
                locationViewModel.refresh()
            }
        }
    }
}
