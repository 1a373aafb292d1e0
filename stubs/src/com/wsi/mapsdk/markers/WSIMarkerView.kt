// Stand-in for the WSI MapSDK (not on Maven Central): only what the app calls.
package com.wsi.mapsdk.markers

import com.weather.pangea.model.overlay.Icon

/** A marker on a WSI map, drawn with [icon]. */
class WSIMarkerView {
    var icon: Icon? = null
}
