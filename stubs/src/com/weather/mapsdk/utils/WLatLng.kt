// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.utils

import com.weather.pangea.geography.GeoPoint

/** A position, latitude first; [a] is the latitude and [b] the longitude. */
data class WLatLng(val latitude: Double, val longitude: Double) {
    constructor(point: GeoPoint) : this(point.b, point.a)

    val a: Double get() = latitude
    val b: Double get() = longitude
}

/** The box spanned by two opposite corners, given in either order. */
class WLatLngBounds(cornerA: WLatLng, cornerB: WLatLng) {
    val southwest: WLatLng = WLatLng(minOf(cornerA.latitude, cornerB.latitude), minOf(cornerA.longitude, cornerB.longitude))
    val northeast: WLatLng = WLatLng(maxOf(cornerA.latitude, cornerB.latitude), maxOf(cornerA.longitude, cornerB.longitude))

    fun center(): WLatLng =
        WLatLng((southwest.latitude + northeast.latitude) / 2.0, (southwest.longitude + northeast.longitude) / 2.0)

    /** Whether [point] is inside the box or on its edge. */
    fun contains(point: WLatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude &&
            point.longitude in southwest.longitude..northeast.longitude

    override fun toString(): String = "WLatLngBounds(southwest=$southwest, northeast=$northeast)"
}
