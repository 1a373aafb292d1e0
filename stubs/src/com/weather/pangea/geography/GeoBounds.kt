// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.geography

/** A longitude/latitude box: [a] west, [b] south, [c] east, [d] north, in degrees. */
data class GeoBounds(val a: Double, val b: Double, val c: Double, val d: Double) {
    /** The north-west corner; the south-east one is `GeoPoint(c, b)`. */
    fun c(): GeoPoint = GeoPoint(a, d)

    /** The centre. */
    fun b(): GeoPoint = GeoPoint((a + c) / 2.0, (b + d) / 2.0)

    fun contains(point: GeoPoint): Boolean = point.a in a..c && point.b in b..d
}
