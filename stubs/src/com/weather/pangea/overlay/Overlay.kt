// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.overlay

import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.visual.Style

/** Something drawn on the map at a position, such as a marker. */
interface Overlay {
    val position: GeoPoint
}

/** Options of an overlay: [a] (or [style]) is its style. */
class OverlayOptions<S : Style> {
    var a: S? = null

    var style: S?
        get() = a
        set(value) {
            a = value
        }
}
