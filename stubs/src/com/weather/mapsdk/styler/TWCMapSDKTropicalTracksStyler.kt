// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.styler

import android.content.Context
import com.weather.pangea.data.Feature
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.Overlay
import com.weather.pangea.visual.ImageStyleOptions

/**
 * Tropical storm tracks: one marker per track point, its icon "trop_<storm_type_cd>" in lower case,
 * with "_past" added for observed ("HistoryPosition") points. [isTest] marks the test feed. [a] is
 * the context the icons are loaded with; they are registered with [viewport] under those names.
 */
class TWCMapSDKTropicalTracksStyler(
    @JvmField val a: Context,
    val viewport: MapboxViewport,
    val isTest: Boolean
) : TWCMapSDKDefaultStyler() {

    override fun createOverlays(feature: Feature): List<Overlay> {
        val type = (feature.c["storm_type_cd"] as? String)?.lowercase() ?: "tropical"
        val past = feature.c["stormFeatureType"] == "HistoryPosition"
        val options = ImageStyleOptions().apply {
            this.a = "trop_" + type + if (past) "_past" else ""
        }
        return listOf(marker(feature, options))
    }
}
