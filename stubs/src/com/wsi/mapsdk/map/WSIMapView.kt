// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.map

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.wsi.mapsdk.radar.SmartRadarManager

/**
 * The view of a WSI map. The stand-in has no renderer: it is a plain view whose [wsiMap] keeps the
 * basemap and layers it is given. [smartRadarManager] drives the radar-site markers.
 */
class WSIMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val wsiMap: WSIMap = WSIMap()

    val smartRadarManager: SmartRadarManager? = SmartRadarManager()

    init {
        setBackgroundColor(Color.rgb(0xDD, 0xE3, 0xEA))
    }
}

/** Told when a map view is ready to use. */
fun interface OnWSIMapViewReadyCallback {
    fun onWSIMapViewReady(wsiMapView: WSIMapView)
}

/** Basemap styles. */
enum class WSIMapType { LIGHT, DARK, SATELLITE }
