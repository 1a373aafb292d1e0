// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.map

/** A raster product of the map, by [name]. */
class WSIMapRasterLayer(val name: String) {
    override fun toString(): String = name
}

/** A geographic overlay (boundaries, roads ...) that can be turned on and off by [name]; the stand-in draws none. */
class WSIGeoOverlay(val name: String) {
    fun turnOnOverlay(view: WSIMapView) = view.invalidate()

    fun turnOffOverlay(view: WSIMapView) = view.invalidate()
}

/**
 * The state of a WSI map: its basemap [mapType], the raster layers it offers
 * ([availableRasterLayers]) and the active one with its transparency, and the geo overlays.
 */
class WSIMap {
    val availableRasterLayers: MutableList<WSIMapRasterLayer> = ArrayList()
    val allGeoOverlays: MutableList<WSIGeoOverlay> = ArrayList()

    var mapType: WSIMapType = WSIMapType.LIGHT

    var activeRasterLayer: WSIMapRasterLayer? = null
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
}
