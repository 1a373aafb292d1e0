// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.mapbox

import com.weather.pangea.map.MapView
import com.weather.pangea.map.MapViewport

/** The viewport of a map drawn by Mapbox: adds the logo ([w0]) and attribution ([z0]) ornaments. */
class MapboxViewport(mapView: MapView) : MapViewport(mapView) {
    private val logo = MapboxOrnament()
    private val attribution = MapboxOrnament()

    fun w0(): MapboxOrnament = logo

    fun z0(): MapboxOrnament = attribution
}
