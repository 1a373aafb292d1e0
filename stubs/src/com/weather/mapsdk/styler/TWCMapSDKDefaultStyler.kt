// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.styler

import com.weather.pangea.data.Feature
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.Overlay
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions

/**
 * Turns a feature layer's features into overlays. By default each feature becomes one marker at
 * its position, drawn with the image named [defaultImage].
 */
open class TWCMapSDKDefaultStyler {
    open val defaultImage: String = "default_marker"

    open fun createOverlays(feature: Feature): List<Overlay> =
        listOf(marker(feature, ImageStyleOptions().apply { a = defaultImage }))

    protected fun marker(feature: Feature, options: ImageStyleOptions): ImageMarker =
        ImageMarker(
            feature.a().b(),
            OverlayOptions<ImageStyle>().apply { a = ImageStyle(options) }
        ).also { it.m = feature }
}
