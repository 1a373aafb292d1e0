// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.map

import com.weather.pangea.map.camera.CameraPosition
import com.wsi.mapsdk.markers.WSIMarkerView

/** How the raster frame nearest a requested time is picked. */
enum class WSIMapSelectMode { FLOOR, CEIL, NEAREST }

/** Which frames of the active raster layer play: observed, forecast or both. */
enum class WSIMapRasterLayerTimeDisplayMode { PAST, FUTURE, PAST_FUTURE }

/** Whether the active raster layer loops or holds one frame. */
enum class WSIMapRasterLayerDataDisplayMode { STATIC, LOOPING }

/** A raster product; [hasPast] / [hasFuture] tell whether it has observed / forecast frames. */
class WSIMapRasterLayer(val name: String, private val past: Boolean, private val future: Boolean) {
    fun hasPast(): Boolean = past

    fun hasFuture(): Boolean = future

    override fun toString(): String = name
}

/** The frame times of the active raster layer, in epoch milliseconds, oldest first. */
class WSIRasterLayerLoopTimes(val times: List<Long>)

/** A geographic overlay (boundaries, roads ...) that can be turned on and off by [name]. */
class WSIGeoOverlay(val name: String) {
    var isOn: Boolean = false
        private set

    fun turnOnOverlay(view: WSIMapView) {
        isOn = true
        view.invalidate()
    }

    fun turnOffOverlay(view: WSIMapView) {
        isOn = false
        view.invalidate()
    }
}

/**
 * The state of a WSI map: its basemap [mapType], the raster layers it offers ([availableRasterLayers]) and the active one
 * with its time mode, data mode, frame and transparency; the geo overlays; the markers; the camera.
 */
class WSIMap {
    val availableRasterLayers: MutableList<WSIMapRasterLayer> = ArrayList()
    val allGeoOverlays: MutableList<WSIGeoOverlay> = ArrayList()
    val markers: MutableList<WSIMarkerView> = ArrayList()

    var mapType: WSIMapType = WSIMapType.LIGHT

    var activeRasterLayer: WSIMapRasterLayer? = null
        private set
    var timeDisplayMode: WSIMapRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
        private set
    var dataDisplayMode: WSIMapRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.LOOPING
        private set
    var tilesTime: Long? = null
        private set
    var tilesSelectMode: WSIMapSelectMode = WSIMapSelectMode.FLOOR
        private set
    var tilesFrame: Int = -1
        private set
    var cameraPosition: CameraPosition? = null
        private set

    private val transparency = HashMap<String, Int>()

    fun setActiveRasterLayer(layer: WSIMapRasterLayer, view: WSIMapView) {
        activeRasterLayer = layer
        view.invalidate()
    }

    /** Sets [layer]'s transparency in percent, 0 opaque to 100 invisible. */
    fun setActiveRasterLayerTransparency(layer: WSIMapRasterLayer, percent: Int) {
        transparency[layer.name] = percent.coerceIn(0, 100)
    }

    fun getRasterLayerTransparency(layer: WSIMapRasterLayer): Int = transparency[layer.name] ?: 0

    fun setActiveRasterLayerTimeDisplayMode(mode: WSIMapRasterLayerTimeDisplayMode) {
        timeDisplayMode = mode
    }

    fun setActiveRasterLayerDataDisplayMode(mode: WSIMapRasterLayerDataDisplayMode) {
        dataDisplayMode = mode
    }

    /** Shows the frame picked by [mode] for [timeMillis]. */
    fun setActiveRasterLayerTilesTime(timeMillis: Long, mode: WSIMapSelectMode) {
        tilesTime = timeMillis
        tilesSelectMode = mode
        tilesFrame = -1
    }

    /** Shows frame [frame]; -1 is the latest. */
    fun setActiveRasterLayerTilesFrame(frame: Int) {
        tilesFrame = frame
        tilesTime = null
    }

    fun addMarker(marker: WSIMarkerView) {
        markers.add(marker)
    }

    fun removeMarker(marker: WSIMarkerView) {
        markers.remove(marker)
    }

    fun moveCamera(position: CameraPosition) {
        cameraPosition = position
    }
}
