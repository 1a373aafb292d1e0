/*
 * Supplies marker icons for radar sites reported by a SmartRadarManager by matching each status
 * entry against the configured Radars list by site id. onSetMarker returns false for offline
 * sites; for online sites it sets a centered pin chosen by the radar's type when a configured
 * radar matches, and returns true whether or not an icon was set. The other callbacks only log or
 * return true.
 */
package com.cylara.news.ui.forecast

import android.content.Context
import com.cylara.news.R
import com.cylara.news.network.model.config.Radars
import com.weather.pangea.model.overlay.Anchor
import com.weather.pangea.model.overlay.IconBuilder
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import com.wsi.mapsdk.radar.RadarStatus
import com.wsi.mapsdk.radar.SmartRadarManager
import com.wsi.mapsdk.radar.StatusMsg
import timber.log.Timber

class WeatherSmartRadarListener(
    val context: Context,
    val radars: ArrayList<Radars>?
) : SmartRadarManager.OnSmartRadarListener {

    override fun onSetMarker(
        marker: WSIMarkerView,
        radarStatus: RadarStatus,
        markerColor: Boolean,
        updateIcon: Boolean
    ): Boolean {

        if (!radarStatus.isOnline)
            return false

        // Site ids are compared case-insensitively and the first match wins; a null radars list
        // gives no match.
        val radar = radars?.firstOrNull { it.siteId.equals(radarStatus.site, ignoreCase = true) }
        // Type "Mobile" gets the solid pin, any other matched type the failed pin; an unmatched
        // site gives null and keeps the marker's current icon.
        val iconResId = when {
            radar != null && "mobile".equals(radar.type, ignoreCase = true) -> R.drawable.ic_map_pin_solid
            radar != null -> R.drawable.ic_map_pin_failed
            else -> null
        }

        iconResId?.let {
            // If the drawable cannot be loaded, the icon is left unchanged.
            val drawable = context.getDrawable(it)
            drawable?.let { d ->
                val builder = IconBuilder(d)
                builder.setAnchor(Anchor.CENTER)
                marker.icon = builder.build()
            }
        }

        return true
    }

    override fun onShowMarkerInfo(wsiMapView: WSIMapView, markerView: WSIMarkerView, index: Int) {
        Timber.d("onShowMarkerInfo: ${wsiMapView.wsiMap.activeRasterLayer}")


    }

    override fun onShowMarkers(
        smartRadarManager: SmartRadarManager,
        wsiMap: WSIMap
    ): Boolean {
        // Always returns true and does no other work.
        return true
    }

    override fun onStatusChanged(radarStatus: Collection<RadarStatus>) {
        Timber.d("onStatusChanged: $radarStatus")

    }

    override fun onStatusError(statusMsg: StatusMsg) {
        Timber.d("onStatusError: $statusMsg")

    }

    override fun onStatusLoaded(radarStatus: Collection<RadarStatus>) {
        Timber.d("onStatusLoaded: $radarStatus")

    }

}
