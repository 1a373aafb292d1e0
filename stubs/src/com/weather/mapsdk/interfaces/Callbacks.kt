// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.interfaces

import com.weather.mapsdk.TWCMapSDKFeature
import com.weather.mapsdk.props.MapOptions
import com.weather.mapsdk.utils.WLatLng

/** Told about a tap on a marker the app added, by the marker's id. */
fun interface OnTWCMapMarkerTapCallback {
    fun onMarkerTapped(markerId: String)
}

/** Told where the camera stopped after a move: its [center] and [zoom]. */
fun interface OnTWCMapMoveEndListener {
    fun onMoveEnd(center: WLatLng, zoom: Double)
}

/** The result of authenticating the map SDK. */
interface OnTWCMapSDKAuthCallback {
    fun onAuthSuccess(options: MapOptions)

    fun onAuthFailure(message: String)
}

/** Told which map features a tap touched. */
fun interface OnTWCMapTouchEventCallback {
    fun onFeaturesTouched(featureCollection: ArrayList<TWCMapSDKFeature>)
}

/** Receives the map SDK's events. */
interface TWCMapSDKEventCallbacks
