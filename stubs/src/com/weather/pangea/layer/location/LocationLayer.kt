// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.layer.location

import com.weather.pangea.core.ValueProperty
import com.weather.pangea.core.uniqueId
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.LayerSlot
import com.weather.pangea.visual.ImageStyle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Options of a [LocationLayer]: [a] puck image style, [b] show bearing, [c] bearing source,
 * [d] show accuracy ring, [e] accuracy ring colour, [f] layer id, [g] opacity, [h] minimum zoom,
 * [i] maximum zoom, [j] follow the device location, [k] stack slot.
 */
class LocationLayerOptions {
    var a: ImageStyle? = null
    var b: Boolean = false
    var c: LocationLayer.BearingSource = LocationLayer.BearingSource.NONE
    var d: Boolean = false
    var e: Int = 0
    var f: String? = null
    var g: Double = 1.0
    var h: Double = Layer.X
    var i: Double = Layer.Y
    var j: Boolean = false
    var k: LayerSlot = LayerSlot.TOP
}

/**
 * The device location puck. Its delegated properties are named by `w0`: 0 bearing source,
 * 1 enabled (store [c0]).
 */
class LocationLayer(val options: LocationLayerOptions) : Layer(options.f ?: uniqueId("location-layer")) {

    enum class BearingSource { NONE, COURSE, HEADING }

    private val bearingStore: ReadWriteProperty<Any?, BearingSource> = ValueProperty(options.c)
    val c0: ReadWriteProperty<Any?, Boolean> = ValueProperty(true)

    var bearingSource: BearingSource by bearingStore
    var enabled: Boolean by c0

    init {
        opacity = options.g
        minZoom = options.h
        maxZoom = options.i
    }

    companion object {
        val w0: Array<KProperty<*>> = arrayOf(LocationLayer::bearingSource, LocationLayer::enabled)
    }
}
