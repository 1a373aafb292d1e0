// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.overlay

import com.weather.pangea.core.ValueProperty
import com.weather.pangea.data.Feature
import com.weather.pangea.geography.GeoPoint
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import com.weather.pangea.visual.Style

/**
 * Base of the markers. Its position and style are delegated properties: [g] holds the position
 * (`n[0]`), [h] the style (`n[1]`); [a] returns the style. [m] is the feature the overlay stands
 * for, if any.
 */
abstract class AbstractOverlay(position: GeoPoint, options: OverlayOptions<out Style>) : Overlay {
    val g: ReadWriteProperty<Any?, GeoPoint> = ValueProperty(position)
    val h: ReadWriteProperty<Any?, Style?> = ValueProperty(options.a)

    final override var position: GeoPoint by g
    var style: Style? by h

    var m: Feature? = null

    fun a(): Style? = style

    companion object {
        val n: Array<KProperty<*>> = arrayOf(AbstractOverlay::position, AbstractOverlay::style)
    }
}

/** A marker drawn with an image style. */
class ImageMarker(position: GeoPoint, options: OverlayOptions<com.weather.pangea.visual.ImageStyle>) :
    AbstractOverlay(position, options)

/** A marker drawn as [text] with a text style. */
class TextMarker(val text: String, position: GeoPoint, options: OverlayOptions<com.weather.pangea.visual.TextStyle>) :
    AbstractOverlay(position, options)
