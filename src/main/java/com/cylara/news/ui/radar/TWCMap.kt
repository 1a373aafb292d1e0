@file:OptIn(ExperimentalTime::class)

package com.cylara.news.ui.radar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import com.weather.mapsdk.TWCMapSDKFeature
import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.exception.TWCMapException
import com.weather.mapsdk.enums.TWCMapSDKStyle
import com.weather.mapsdk.enums.TWCMapSDKAlertLayerType
import com.weather.mapsdk.layers.TWCMapSDKAlertLayer
import com.weather.mapsdk.layers.TWCMapSDKLayer
import com.weather.mapsdk.layers.TWCMapSDKLocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer
import com.weather.pangea.map.MapView
import kotlinx.coroutines.flow.collectLatest
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import timber.log.Timber
import unnamed.StyleLoadCallback

/** What the map tells the radar screen through [TWCMapCallbacks.onAction]. */
enum class MapAction {
    /** The animation shows another frame; the instant is the frame's time. */
    FrameChanged,
}

/**
 * The map's callbacks: [onMapReady] once the style is loaded, [onAction] for frame and camera
 * changes, [onClick] with the features a tap touched, [onMapClick] for any tap (snapshot card),
 * [radarNameCallback] with the local radar site shown and [layerAddedCallback] with each radar
 * layer put on the map.
 */
class TWCMapCallbacks(
    val onMapReady: ((TWCMapView) -> Unit)? = null,
    val onAction: ((MapAction, Instant?) -> Unit)? = null,
    val onClick: ((List<TWCMapSDKFeature>) -> Unit)? = null,
    val onMapClick: (() -> Unit)? = null,
    val radarNameCallback: ((String) -> Unit)? = null,
    val layerAddedCallback: ((TWCMapSDKLayer) -> Unit)? = null,
)

/** Tells the app which local radar site the smart radar layer shows. */
class TWCMapKtCreateLocalRadarLayerCallback(val context: Context, private val callback: (String) -> Unit) {
    fun onRadarNameChanged(name: String) = callback(name)
}

fun radarNameListener(context: Context, callback: (String) -> Unit): TWCMapKtCreateLocalRadarLayerCallback =
    TWCMapKtCreateLocalRadarLayerCallback(context, callback)

/** The basemap style URL of [style]. */
fun mapStyleUrl(style: TWCMapSDKStyle): String = when (style) {
    TWCMapSDKStyle.Light -> "mapbox://styles/mapbox/light-v11"
    TWCMapSDKStyle.Dark -> "mapbox://styles/mapbox/dark-v11"
    TWCMapSDKStyle.Satellite -> "mapbox://styles/mapbox/satellite-streets-v12"
}

/**
 * The radar map: a [TWCMapView] that follows [state] (style, radar layer, location, camera,
 * playback, frame, opacity). [isSnapshot] makes it a still, non-interactive card map.
 */
@Composable
fun TWCMap(
    state: TWCMapState?,
    callbacks: TWCMapCallbacks,
    modifier: Modifier = Modifier,
    isSnapshot: Boolean = false,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    val mapViewState = remember { mutableStateOf<TWCMapView?>(null) }
    val layerState = remember { mutableStateOf<TWCMapSDKLayer?>(null) }
    val currentCallbacks = rememberUpdatedState(callbacks)
    val style = when (state?.mapType) {
        "Dark" -> TWCMapSDKStyle.Dark
        "Satellite" -> TWCMapSDKStyle.Satellite
        else -> TWCMapSDKStyle.Light
    }

    AndroidView(
        factory = { ctx ->
            TWCMapView(ctx).apply {
                val pangeaView = MapView(ctx)
                mapView = pangeaView
                mapboxViewport = pangeaView.viewport
                addView(pangeaView)
                if (isSnapshot) {
                    pangeaView.isClickable = false
                    setOnClickListener { currentCallbacks.value.onMapClick?.invoke() }
                } else {
                    setTouchListener { features -> currentCallbacks.value.onClick?.invoke(features) }
                    mapboxViewport.j.a { currentCallbacks.value.onMapClick?.invoke() }
                }
                val onLoaded = StyleLoadCallback { view, loaded ->
                    view.setMapStyle(view.mapboxViewport, mapStyleUrl(loaded))
                    mapViewState.value = view
                    currentCallbacks.value.onMapReady?.invoke(view)
                }
                // Without the app's MapSDK key the map shows its basemap only (no weather layers).
                try {
                    initMap(style, onLoaded)
                } catch (e: TWCMapException) {
                    Timber.w(e, "Radar map not authenticated")
                    onLoaded.onStyleLoaded(this, style)
                }
            }
        },
        modifier = modifier.semantics { contentDescription?.let { this.contentDescription = it } },
    )

    val mapView = mapViewState.value ?: return
    LaunchedEffect(mapView, style) { mapView.setMapStyle(mapView.mapboxViewport, mapStyleUrl(style)) }
    LaunchedEffect(mapView, state?.radarName, state?.radars) {
        state?.let { updateRadarLayer(it, context, currentCallbacks.value, mapViewState, layerState) }
    }
    // The alert kinds picked on the overlay page show as one alert layer.
    val alertLayer = remember { mutableStateOf<TWCMapSDKAlertLayer?>(null) }
    LaunchedEffect(mapView, state?.overlays) {
        alertLayer.value?.let { mapView.removeLayer(it) }
        val kinds = TWCMapSDKAlertLayerType.entries.filter { it.name in state?.overlays.orEmpty() }.toSet()
        alertLayer.value = if (kinds.isEmpty()) null else TWCMapSDKAlertLayer(kinds).also { mapView.addLayer(it) }
    }
    LaunchedEffect(mapView, state?.location) { state?.let { updateUserLocation(it, mapViewState) } }
    LaunchedEffect(mapView, state?.center) {
        state?.center?.let { mapView.setCenterAnimated(it.latitude, it.longitude, !isSnapshot) }
    }
    LaunchedEffect(mapView, layerState.value, state?.opacity) {
        state?.let { layerState.value?.setOpacity(it.opacity / 100.0) }
    }
    LaunchedEffect(mapView, state?.timeFrame) {
        mapView.setAnimationMode(
            when (state?.timeFrame) {
                TimeFrame.PAST -> TWCMapSDKAnimationMode.PAST
                TimeFrame.FUTURE -> TWCMapSDKAnimationMode.FUTURE
                else -> TWCMapSDKAnimationMode.COMBINED
            }
        )
    }
    // Adding a radar layer starts the animator, so the play state is applied again after it.
    LaunchedEffect(mapView, state?.isPlaying, layerState.value) {
        if (state?.isPlaying == true && !isSnapshot) mapView.mapboxViewport.d.a0() else mapView.stopAnimation()
    }
    // The frames come after the layer: the scrubber's frame is applied again once they are known.
    val frameCount = remember { mutableStateOf(0) }
    DisposableEffect(mapView) {
        val frames = mapView.mapboxViewport.d.w.a { frameCount.value = it }
        onDispose { frames.dispose() }
    }
    LaunchedEffect(mapView, state?.currentFrame, frameCount.value) {
        val frame = state?.currentFrame ?: return@LaunchedEffect
        val total = mapView.mapboxViewport.d.e.b()
        if (state.isPlaying || total <= 1) return@LaunchedEffect
        mapView.setAnimationProgress(frame.toFloat() / (total - 1))
    }
    // The frame time of the radar layer, for the scrubber's clock.
    LaunchedEffect(layerState.value) {
        val raster = (layerState.value as? TWCMapSDKRasterLayer)
            ?: (layerState.value as? TWCMapSDKLocalRadarLayer)?.rasterLayer ?: return@LaunchedEffect
        raster.k.collectLatest { info ->
            if (info.displayDateTimeMillis > 0) {
                currentCallbacks.value.onAction?.invoke(
                    MapAction.FrameChanged,
                    Instant.fromEpochMilliseconds(info.displayDateTimeMillis)
                )
            }
        }
    }
    DisposableEffect(mapView) {
        onDispose { layerState.value?.let { mapView.removeLayer(it) } }
    }
}
