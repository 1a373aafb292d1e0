// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.models.radar

import com.weather.mapsdk.utils.WLatLng
import com.weather.mapsdk.utils.WLatLngBounds
import com.weather.pangea.geography.Distance
import com.weather.pangea.geography.GeoPoint
import kotlin.math.sqrt

/**
 * The box around a radar site's range, widened by [paddingKm] (negative narrows it). With [detail]
 * the box fits inside the range circle, so all of it is covered by the radar; otherwise it is the
 * box the whole circle fits in.
 */
fun getBounds(radar: LocalRadarData, detail: Boolean, paddingKm: Double): WLatLngBounds {
    val radiusKm = (radar.rangeOverGround + paddingKm).coerceAtLeast(0.0)
    val halfSideKm = if (detail) radiusKm / sqrt(2.0) else radiusKm
    val center = GeoPoint(radar.longitude, radar.latitude)
    val distance = Distance(halfSideKm * 1000.0)
    val north = center.a(0.0, distance).b
    val south = center.a(180.0, distance).b
    val east = center.a(90.0, distance).a
    val west = center.a(270.0, distance).a
    return WLatLngBounds(WLatLng(south, west), WLatLng(north, east))
}
