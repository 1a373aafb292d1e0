/*
 * Hosts a WSI map view in Compose. A remembered WsiMapLifeCycleManager follows the host lifecycle,
 * MapViewFactory and MapViewUpdater build and refresh the view, and SafeAndroidView combines them
 * with a permission launch action and a release callback. For a non-full map with a parent action,
 * a transparent overlay captures taps. The two top-level functions push the current State values
 * onto a WSIMapView: the active raster layer with its transparency and smart radar, and the
 * visibility of geo overlays.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import com.cylara.news.R
import com.cylara.news.network.model.config.Radars
import com.cylara.news.ui.ClickActionWrapper
import com.cylara.news.ui.compose.SafeAndroidView
import com.cylara.news.ui.forecast.ForecastCallbacks.ManagerReleaseCallback
import com.cylara.news.wsimap.WsiMapLifeCycleManager
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView

@Composable
fun WsiMapViewComposable(
    modifier: Modifier = Modifier,
    tagName: String,
    mapType: WSIMapType,
    isFullMap: Boolean = false,
    mapLayers: ArrayList<Radars>?,
    rasterLayerMetaData: State<String?>?,
    parentClickAction: (() -> Unit)? = null,
    rasterLayerTransparent: State<Int?>?,
    onWSIMapViewReady: OnWSIMapViewReadyCallback?,
    onMapCameraMove: CameraMoveListener? = null,
    activeGeoOverlays: MutableState<Set<String>?>? = null,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // With no keys, the manager is created once, so only the first onMapCameraMove passed in is
    // ever attached.
    val wsiLifeCycleManager = remember {
        WsiMapLifeCycleManager().also { it.onMapCameraMove = onMapCameraMove }
    }
    // Keyed on the lifecycle, the observer moves to a new lifecycle owner and is removed when the
    // composable leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(wsiLifeCycleManager)
        onDispose {
            lifecycle.removeObserver(wsiLifeCycleManager)
        }
    }

    val tag = stringResource(R.string.wsi_radar)
    // Remembered without keys, the factory keeps its first arguments; State parameters still
    // expose later values, but new lists or flags do not reach it.
    val viewFactory = remember {
        MapViewFactory(
            activeGeoOverlays = activeGeoOverlays,
            mapLayers = mapLayers,
            onWSIMapViewReady = onWSIMapViewReady,
            isFullMap = isFullMap,
            rasterLayerEntryName = rasterLayerMetaData,
            radarLayerName = tag,
            parentClickAction = parentClickAction,
            rasterLayerTransparent = rasterLayerTransparent
        )
    }

    // A change to any key builds a new updater, which reuses the same factory and manager.
    val viewUpdate = remember(tagName, wsiLifeCycleManager, mapLayers, mapType, isFullMap) {
        MapViewUpdater(
            ugcInstance = tagName,
            wsiLifeCycleManager = wsiLifeCycleManager,
            mapLayers = mapLayers,
            mapType = mapType,
            isFullMap = isFullMap,
            viewFactory = viewFactory
        )
    }



    val lifeCycleAction = remember(rasterLayerMetaData, mapType, tag, rasterLayerTransparent, activeGeoOverlays) {
        PermissionLaunchAction(
            mapType, activeGeoOverlays, rasterLayerMetaData, tag, rasterLayerTransparent, 2
        )
    }

    val onRelease = remember(wsiLifeCycleManager) { ManagerReleaseCallback(22, wsiLifeCycleManager) }
    Box(modifier) {
        SafeAndroidView(
            viewUpdate,
            Modifier.fillMaxSize(),
            lifeCycleAction,
            onRelease
        )

        // Covers the map so that taps go to the parent action
        if (!isFullMap && parentClickAction != null) {
            // Rebuilt only when a different parentClickAction instance is passed.
            var clickAction = remember(parentClickAction) {
                ClickActionWrapper(7, parentClickAction)
            }
            // Placed after the map inside the Box, so it draws on top and receives the taps.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent, shape = RectangleShape)
                    .clickable(onClick = clickAction)
            )
        }

    }
}


fun updateRasterLayer(
    rasterLayerMetaData: State<String?>?,
    radarLayerName: String?,
    rasterLayerTransparent: State<Int?>?,
    wsiMapView: WSIMapView
) {
    // Without a State or with a null value, nothing on the map changes.
    var entryName = rasterLayerMetaData?.value ?: return

    // When the value equals the wsi_radar string, it is looked up as "Radar" and smart radar is
    // turned on; any other name is used as is and smart radar is turned off.
    val radarEnabled = entryName == radarLayerName
    if (radarEnabled) {
        entryName = "Radar"
    }

    // With no layer of that name, the function returns before transparency and smart radar are
    // touched.
    val layer = wsiMapView.wsiMap.availableRasterLayers
        .firstOrNull { it.name == entryName }
        ?: return
    wsiMapView.wsiMap.setActiveRasterLayer(layer, wsiMapView)


    // A missing transparency value is applied as 0.
    val transparencyPercentage = rasterLayerTransparent?.value ?: 0
    wsiMapView.wsiMap.setActiveRasterLayerTransparency(layer, transparencyPercentage)

    // Skipped when the view has no smartRadarManager.
    wsiMapView.smartRadarManager?.setEnabled(radarEnabled)

}

fun updateGeoOverlays(activeGeoOverlays: State<Set<String>?>?, wsiMap: WSIMapView) {
    // A null set leaves overlays untouched, while an empty set turns every overlay off.
    val activeOverlays = activeGeoOverlays?.value ?: return
    wsiMap.wsiMap.allGeoOverlays.forEach { geoOverlay ->
        if (activeOverlays.contains(geoOverlay.name)) {
            geoOverlay.turnOnOverlay(wsiMap)
        } else {
            geoOverlay.turnOffOverlay(wsiMap)
        }
    }
}
