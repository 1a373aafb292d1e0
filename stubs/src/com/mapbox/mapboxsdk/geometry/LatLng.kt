// Stand-in for the legacy Mapbox Maps SDK v9 LatLng (only this class of it is used): only what the app calls.
package com.mapbox.mapboxsdk.geometry

/** A position in degrees. */
data class LatLng(var latitude: Double = 0.0, var longitude: Double = 0.0)
