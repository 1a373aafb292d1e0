// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.markers

import com.weather.pangea.model.overlay.Icon

/** A marker on a WSI map at [latitude], [longitude], drawn with [icon]. */
class WSIMarkerView(val latitude: Double, val longitude: Double) {
    var icon: Icon? = null
}
