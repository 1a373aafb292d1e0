// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

import com.weather.pangea.core.Point
import com.weather.pangea.core.ValueProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** How an overlay is drawn. */
sealed class Style

/**
 * Options of an [ImageStyle]: [a] (or [image]) the registered image name, [b] the anchor, [e] the
 * rotation in degrees; `b(scale)` and `a(opacity)` set the scale and opacity.
 */
class ImageStyleOptions {
    var a: String? = null
    var b: Anchor = Anchor.CENTER
    var e: Double = 0.0
    var scale: Double = 1.0
        private set
    var opacity: Double = 1.0
        private set

    var image: String?
        get() = a
        set(value) {
            a = value
        }

    fun b(scale: Double) {
        this.scale = scale
    }

    fun a(opacity: Double) {
        this.opacity = opacity
    }
}

/** An image drawn at an overlay's position; [e] is its rotation in degrees. */
class ImageStyle(options: ImageStyleOptions) : Style() {
    val image: String? = options.a
    val anchor: Anchor = options.b
    val e: Double = options.e
    val scale: Double = options.scale
    val opacity: Double = options.opacity
}

/**
 * Options of a [TextStyle]. Some are plain fields, the rest are delegated properties whose stores
 * callers use directly: [a] size (`m[0]`), [c] opacity (`m[1]`), [h] letter spacing (`m[2]`),
 * [i] line height (`m[3]`), [j] maximum width in ems (`m[4]`).
 */
class TextStyleOptions {
    val a: ReadWriteProperty<Any?, Double> = ValueProperty(16.0)
    var b: Int = 0xFF000000.toInt()
    val c: ReadWriteProperty<Any?, Double> = ValueProperty(1.0)
    var d: Anchor = Anchor.CENTER
    var e: Point = Point(0.0, 0.0)
    var f: Double = 0.0
    var g: Font = Font("Open Sans Regular", FontWeight.NORMAL, FontStyle.NORMAL)
    val h: ReadWriteProperty<Any?, Double> = ValueProperty(0.0)
    val i: ReadWriteProperty<Any?, Double> = ValueProperty(1.2)
    val j: ReadWriteProperty<Any?, Double> = ValueProperty(10.0)
    var k: Boolean = false
    var l: Boolean = false

    var size: Double by a
    var opacity: Double by c
    var letterSpacing: Double by h
    var lineHeight: Double by i
    var maxWidth: Double by j

    companion object {
        val m: Array<KProperty<*>> = arrayOf(
            TextStyleOptions::size,
            TextStyleOptions::opacity,
            TextStyleOptions::letterSpacing,
            TextStyleOptions::lineHeight,
            TextStyleOptions::maxWidth
        )
    }
}

/** Text drawn at an overlay's position. The arguments follow [TextStyleOptions]. */
class TextStyle(
    val size: Double,
    val color: Int,
    haloColor: Int?,
    haloWidth: Double,
    val opacity: Double,
    val anchor: Anchor,
    val offset: Point,
    val rotation: Double,
    val font: Font,
    val letterSpacing: Double,
    val lineHeight: Double,
    val maxWidth: Double,
    val backgroundColor: Int?,
    allowOverlap: Boolean,
    ignorePlacement: Boolean
) : Style()
