/*
 * Turns each point lightning strike into a single image marker whose opacity value drops as the
 * strike ages, and returns no overlays for other feature kinds. The icon bitmap is built once per
 * styler and kept in lightningIcon. It is then passed to the viewport under the key map_lightening
 * on every call, and that key must match the one set on the style options.
 */
package com.weather.mapsdk.styler

import android.content.Context
import android.graphics.Bitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.utils.toBitmap
import com.weather.pangea.data.Feature
import com.weather.pangea.data.PointFeature
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.visual.Image
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions

class TWCMapSDKLightningStyler(private val context: Context, private val viewport: MapboxViewport) : TWCMapSDKDefaultStyler() {
    private var lightningIcon: Bitmap? = null

    override fun createOverlays(feature: Feature): List<ImageMarker> {
        when(feature) {
            is PointFeature -> {
                if (lightningIcon == null) {
                    lightningIcon = VectorDrawableCompat.create(context.resources, R.drawable.map_lightning, context.theme).toBitmap()
                }
                lightningIcon?.let {
                    viewport.w.j("map_lightening", Image(it))
                }

                // validTime is expected in epoch milliseconds, and a value of another type is
                // treated like a missing one.
                val date = feature.c["validTime"] as? Long

                // Whole minutes since the strike; a missing time counts as a fresh strike
                val minutes = if (date == null) 0.0 else ((System.currentTimeMillis() - date) / 60000).toDouble()

                // Opacity is 1.0 up to 5 minutes, drops to 0.7 at 6 minutes and falls linearly to
                // 0.25 at 15; for example, 10 minutes gives 0.75 − 0.25 = 0.5. Past 15 minutes it
                // is 0.0. A timestamp in the future gives negative minutes and so 1.0.
                val opacity = when {
                    minutes > 15 -> 0.0
                    minutes > 5 -> 0.75 - (minutes - 5) / 10.0 * 0.5
                    else -> 1.0
                }

                val options = ImageStyleOptions().apply { a = "map_lightening" }
                options.a(opacity)

                return listOf(
                    ImageMarker(
                        feature.a().b(),
                        OverlayOptions<ImageStyle>().apply { a = ImageStyle(options) }
                    )
                )
            }
            else -> return listOf()
        }
    }

}
