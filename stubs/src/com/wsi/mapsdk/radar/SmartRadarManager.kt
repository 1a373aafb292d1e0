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
 * Shows a map's radar sites as markers, styled by [listener]; [setEnabled] turns it on and off.
 * The stand-in has no radar status feed, so it knows no sites and shows no markers.
 */
class SmartRadarManager {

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

    var listener: OnSmartRadarListener? = null

    fun setEnabled(enabled: Boolean) {}
}
