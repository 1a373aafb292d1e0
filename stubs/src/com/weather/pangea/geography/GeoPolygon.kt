// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.geography

/** A line through the points [a]. */
class GeoLine(val a: List<GeoPoint>)

/** An area bounded by the ring [a] (its first line; the others are holes). */
class GeoPolygon(val a: List<GeoLine>) : Geometry {
    override fun b(): GeoPoint = a.first().a.let { ring -> GeoPoint(ring.sumOf { it.a } / ring.size, ring.sumOf { it.b } / ring.size) }

    /** Even-odd rule over every ring, so a point in a hole is outside. */
    override fun contains(point: GeoPoint): Boolean = a.count { line ->
        line.a.zipWithNext().count { (p, q) ->
            (p.b > point.b) != (q.b > point.b) && point.a < p.a + (point.b - p.b) / (q.b - p.b) * (q.a - p.a)
        } % 2 == 1
    } % 2 == 1
}
