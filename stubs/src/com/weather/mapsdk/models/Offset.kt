// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.models

/** A position in pixels from a corner of the map. */
data class Offset(val xPosition: Int, val yPosition: Int)
