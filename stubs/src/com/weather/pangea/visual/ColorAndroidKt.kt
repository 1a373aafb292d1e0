// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

import kotlin.math.roundToInt

/** Colour helpers. */
object ColorAndroidKt {
    /** The ARGB colour int of [alpha] (0.0..1.0) and [red], [green], [blue] (0..255). */
    fun a(alpha: Double, red: Int, green: Int, blue: Int): Int {
        val a = (alpha.coerceIn(0.0, 1.0) * 255.0).roundToInt()
        return (a shl 24) or (red.coerceIn(0, 255) shl 16) or (green.coerceIn(0, 255) shl 8) or blue.coerceIn(0, 255)
    }
}
