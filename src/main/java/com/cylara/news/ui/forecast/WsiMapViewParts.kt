package com.cylara.news.ui.forecast

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylara.news.network.model.config.Radars
import com.cylara.news.wsimap.WsiMapLifeCycleManager
import com.weather.pangea.map.camera.CameraChangeListener
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView

/*
 * The parts WsiMapViewComposable hands its map view to: how the view is made, updated and
 * released.
 */

typealias CameraMoveListener = CameraChangeListener

/**
 * Makes the map view: its radar-site markers follow [mapLayers], it shows the raster layer and
 * geo overlays the states name, then [onWSIMapViewReady] is told.
 */
class MapViewFactory(
    private val activeGeoOverlays: MutableState<Set<String>?>?,
    private val mapLayers: ArrayList<Radars>?,
    private val onWSIMapViewReady: OnWSIMapViewReadyCallback?,
    private val isFullMap: Boolean,
    private val rasterLayerEntryName: State<String?>?,
    private val radarLayerName: String,
    private val parentClickAction: (() -> Unit)?,
    private val rasterLayerTransparent: State<Int?>?,
) : (Context) -> WSIMapView {
    override fun invoke(context: Context) = WSIMapView(context).apply {
        smartRadarManager?.listener = WeatherSmartRadarListener(context, mapLayers)
        updateRasterLayer(rasterLayerEntryName, radarLayerName, rasterLayerTransparent, this)
        updateGeoOverlays(activeGeoOverlays, this)
        onWSIMapViewReady?.onWSIMapViewReady(this)
    }
}

/** Makes the view with [viewFactory] in [mapType], tags it [ugcInstance] and gives it to [wsiLifeCycleManager]. */
class MapViewUpdater(
    private val ugcInstance: String,
    private val wsiLifeCycleManager: WsiMapLifeCycleManager,
    private val mapLayers: ArrayList<Radars>?,
    private val mapType: WSIMapType,
    private val isFullMap: Boolean,
    private val viewFactory: MapViewFactory,
) : (Context) -> WSIMapView {
    override fun invoke(context: Context) = viewFactory(context).also {
        it.tag = ugcInstance
        it.wsiMap.mapType = mapType
        wsiLifeCycleManager.mapView = it
    }
}

/**
 * Brings the map view in line with the composable's state on each recomposition: [mapType], the
 * raster layer and the geo overlays. [kind] is the merged lambda's case (2: this update).
 */
class PermissionLaunchAction(
    private val mapType: WSIMapType,
    private val activeGeoOverlays: MutableState<Set<String>?>?,
    private val rasterLayerMetaData: State<String?>?,
    private val radarLayerName: String,
    private val rasterLayerTransparent: State<Int?>?,
    private val kind: Int,
) : (WSIMapView) -> Unit {
    override fun invoke(view: WSIMapView) {
        view.wsiMap.mapType = mapType
        updateRasterLayer(rasterLayerMetaData, radarLayerName, rasterLayerTransparent, view)
        updateGeoOverlays(activeGeoOverlays, view)
    }
}

object ForecastCallbacks {
    /** Releases the manager's map view when the view leaves; [kind] is the merged lambda's case (22). */
    class ManagerReleaseCallback(private val kind: Int, private val manager: WsiMapLifeCycleManager) : (WSIMapView) -> Unit {
        override fun invoke(view: WSIMapView) = manager.release()
    }
}
