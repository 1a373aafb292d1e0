// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.geography

import com.weather.pangea.core.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/** Web Mercator: positions to pixels of a world of a given size and back. */
object MercatorProjection {
    const val MAX_LATITUDE = 85.05112877980659

    /** Width in pixels of the whole world at [zoom] with tiles of [tileSize] pixels. */
    fun f(zoom: Double, tileSize: Int): Double = tileSize * 2.0.pow(zoom)

    /** The pixel of [point] in a world [worldSize] pixels wide, from its north-west corner. */
    fun i(worldSize: Double, point: GeoPoint): Point {
        val lat = point.b.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)
        val x = (point.a + 180.0) / 360.0 * worldSize
        val s = sin(Math.toRadians(lat))
        val y = (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize
        return Point(x, y)
    }

    /** The position at [pixel] in a world [worldSize] pixels wide; the inverse of [i]. */
    fun geoPoint(worldSize: Double, pixel: Point): GeoPoint {
        val lon = pixel.a / worldSize * 360.0 - 180.0
        val n = PI - 2.0 * PI * pixel.b / worldSize
        val lat = Math.toDegrees(atan(0.5 * (exp(n) - exp(-n))))
        return GeoPoint(lon, lat)
    }
}
