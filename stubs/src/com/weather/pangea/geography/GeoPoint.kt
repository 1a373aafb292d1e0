// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.geography

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** A shape on the earth; [b] gives the point that stands for it (where a marker goes). */
interface Geometry {
    fun b(): GeoPoint

    /** Whether [point] lies inside this shape; a point or line has no inside. */
    fun contains(point: GeoPoint): Boolean = false
}

/** A position in degrees. Longitude comes first: [a] is the longitude, [b] the latitude. */
data class GeoPoint(val a: Double, val b: Double) : Geometry {

    override fun b(): GeoPoint = this

    /**
     * The point reached from here going [distance] along the great circle that starts at [bearing]
     * degrees clockwise from north.
     */
    fun a(bearing: Double, distance: Distance): GeoPoint {
        val angular = distance.meters / EARTH_RADIUS_METERS
        val theta = Math.toRadians(bearing)
        val lat1 = Math.toRadians(b)
        val lon1 = Math.toRadians(a)
        val lat2 = asin(sin(lat1) * cos(angular) + cos(lat1) * sin(angular) * cos(theta))
        val lon2 = lon1 + atan2(sin(theta) * sin(angular) * cos(lat1), cos(angular) - sin(lat1) * sin(lat2))
        val lon = (Math.toDegrees(lon2) + 540.0) % 360.0 - 180.0
        return GeoPoint(lon, Math.toDegrees(lat2))
    }

    companion object {
        const val EARTH_RADIUS_METERS = 6378137.0
    }
}
