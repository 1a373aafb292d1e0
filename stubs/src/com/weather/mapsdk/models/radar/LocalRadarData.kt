// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.models.radar

import android.graphics.Bitmap

/**
 * A local radar site as a layer uses it. The site is online when its status says "online"; its
 * layer and images are named by [layerId]. The icons are filled in by the layer.
 */
class LocalRadarData(site: LocalRadar) {
    val siteId: String = site.siteId.orEmpty()
    val status: String? = site.status
    val latitude: Double = site.latitude
    val longitude: Double = site.longitude
    val rangeOverGround: Double = site.rangeOverGround ?: 0.0
    val market: RadarMarket? = site.market
    val isOnline: Boolean = site.status.equals("online", ignoreCase = true)
    val isAutoUpdating: Boolean = site.autoUpdating ?: false
    val layerId: String = "LocalRadar_" + siteId

    var onlineIcon: Bitmap? = null
    var offlineIcon: Bitmap? = null
}
