// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.styler

import android.content.Context
import com.weather.pangea.data.Feature
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.Overlay
import com.weather.pangea.visual.ImageStyleOptions

/**
 * Storm cells: one marker per cell, its icon "stormcell_type<N>" picked by the highest-ranked flag
 * of the "storm_type" bit mask (8, 16, 4, 2, 1 give 5, 4, 3, 2, 1; none gives 0), turned to the
 * cell's heading ("storm_dir"). [a] is the context the icons are loaded with; they are registered
 * with [viewport] under those names.
 */
class TWCMapSDKStormCellsStyler(@JvmField val a: Context, val viewport: MapboxViewport) : TWCMapSDKDefaultStyler() {

    override fun createOverlays(feature: Feature): List<Overlay> {
        val mask = (feature.c["storm_type"] as? Number)?.toInt() ?: 0
        val type = when {
            mask and 8 != 0 -> 5
            mask and 16 != 0 -> 4
            mask and 4 != 0 -> 3
            mask and 2 != 0 -> 2
            mask and 1 != 0 -> 1
            else -> 0
        }
        val options = ImageStyleOptions().apply {
            this.a = "stormcell_type$type"
            e = (feature.c["storm_dir"] as? Number)?.toDouble() ?: 0.0
        }
        return listOf(marker(feature, options))
    }
}
