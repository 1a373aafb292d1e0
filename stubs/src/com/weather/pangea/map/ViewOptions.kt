// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.map

import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.time.TimeSpan

/** Where the camera should go: a [center] and, when given, a [zoom] and [bearing]. */
class ViewOptions(val center: GeoPoint? = null, val zoom: Double? = null, val bearing: Double? = null)

/** How a camera move runs: over [duration], eased or linear. [d] is the move without animation. */
class AnimationOptions(val duration: TimeSpan, eased: Boolean) {
    companion object {
        @JvmField
        val d: AnimationOptions = AnimationOptions(TimeSpan(), false)
    }
}

/** What the camera shows: [e] centre, [b] zoom, [a] visible bounds. */
class ViewState(val e: GeoPoint, val b: Double, val a: com.weather.pangea.geography.GeoBounds, val bearing: Double)
