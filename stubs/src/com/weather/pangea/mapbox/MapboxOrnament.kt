// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.mapbox

import com.weather.pangea.core.Point
import com.weather.pangea.core.ValueProperty
import com.weather.pangea.visual.Anchor
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A map ornament such as the logo. Its corner is a delegated property (store [e], named `h[0]`);
 * [n] sets its offset from that corner in pixels.
 */
class MapboxOrnament {
    val e: ReadWriteProperty<Any?, Anchor> = ValueProperty(Anchor.BOTTOM_LEFT)

    var anchor: Anchor by e

    var offset: Point = Point(0.0, 0.0)
        private set

    fun n(offset: Point) {
        this.offset = offset
    }

    companion object {
        val h: Array<KProperty<*>> = arrayOf(MapboxOrnament::anchor)
    }
}
