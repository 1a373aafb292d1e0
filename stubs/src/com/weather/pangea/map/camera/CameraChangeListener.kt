// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.map.camera

/** Told about each camera move of the older map API. */
interface CameraChangeListener {
    fun onCameraChanged(cameraPosition: CameraPosition)
}

/** A camera of the older map API: looking at [latitude], [longitude] at [zoom]. */
data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double = 0.0,
    val tilt: Double = 0.0
)
