// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.radar

import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView

/** The status of one radar site: its [site] id and whether it [isOnline]. */
class RadarStatus(val site: String, val isOnline: Boolean) {
    override fun toString(): String = "RadarStatus(site=$site, isOnline=$isOnline)"
}

/** A failure to load radar statuses. */
class StatusMsg(val message: String) {
    override fun toString(): String = message
}

/**
 * Shows the radar sites of [mapView] as markers, styled by [listener]. [setEnabled] turns it on
 * and off. The stand-in has no radar status feed, so it knows no sites until one is added with
 * [addSite].
 */
class SmartRadarManager(private val mapView: WSIMapView) {

    /** Told about the radar sites and asked how to show them. */
    interface OnSmartRadarListener {
        /** Styles [marker] for [radarStatus]; false when the site is not to be shown. */
        fun onSetMarker(marker: WSIMarkerView, radarStatus: RadarStatus, markerColor: Boolean, updateIcon: Boolean): Boolean

        fun onShowMarkerInfo(wsiMapView: WSIMapView, markerView: WSIMarkerView, index: Int)

        /** Whether the site markers are to be shown at all. */
        fun onShowMarkers(smartRadarManager: SmartRadarManager, wsiMap: WSIMap): Boolean

        fun onStatusChanged(radarStatus: Collection<RadarStatus>)

        fun onStatusError(statusMsg: StatusMsg)

        fun onStatusLoaded(radarStatus: Collection<RadarStatus>)
    }

    var isEnabled: Boolean = false
        private set

    var listener: OnSmartRadarListener? = null

    private val sites = LinkedHashMap<String, Pair<RadarStatus, WSIMarkerView>>()

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
        showMarkers()
    }

    /** Adds or updates the site of [status] at [latitude], [longitude]. */
    fun addSite(status: RadarStatus, latitude: Double, longitude: Double) {
        sites[status.site]?.let { mapView.wsiMap.removeMarker(it.second) }
        sites[status.site] = status to WSIMarkerView(latitude, longitude)
        listener?.onStatusChanged(sites.values.map { it.first })
        showMarkers()
    }

    private fun showMarkers() {
        sites.values.forEach { mapView.wsiMap.removeMarker(it.second) }
        val current = listener ?: return
        if (!isEnabled || !current.onShowMarkers(this, mapView.wsiMap)) return
        for ((status, marker) in sites.values) {
            if (current.onSetMarker(marker, status, status.isOnline, true)) mapView.wsiMap.addMarker(marker)
        }
    }
}
