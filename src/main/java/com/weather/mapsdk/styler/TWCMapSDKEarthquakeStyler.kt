/*
 * Turns an earthquake feature into one image marker whose style key reflects how many hours ago
 * the quake happened, and whose value p grows with magnitude. Each call builds all four age icons
 * as bitmaps and passes them to the viewport under string keys. The key chosen for this quake is
 * the string set on the style options, so the two sets of names must stay identical.
 */
package com.weather.mapsdk.styler

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.utils.toBitmap
import com.weather.pangea.data.Feature
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.visual.Image
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import java.util.Date
import kotlin.math.max

class TWCMapSDKEarthquakeStyler(private val context: Context, private val viewport: MapboxViewport) : TWCMapSDKDefaultStyler() {
    override fun createOverlays(feature: Feature): List<ImageMarker> {
        // validTime is read as milliseconds and reduced to seconds. A missing or non-Long value
        // becomes 0, which makes the quake look decades old and selects earthquake_date4.
        val validTime = (feature.e()["validTime"] as? Long ?: 0) / 1000
        val lowValidTime = (Date().time / 1000 - validTime) * (1.0 / 3600.0)

        // Bands are checked in order, so an age of 8 hours fails the under-6 test and takes
        // earthquake_date2.
        val style = when {
            lowValidTime < 6 -> "earthquake_date1"
            lowValidTime < 12 -> "earthquake_date2"
            lowValidTime < 24 -> "earthquake_date3"
            else -> "earthquake_date4"
        }

        val iconList = hashMapOf<String, Int>(
            "earthquake_date1" to R.drawable.map_earthquake_date1,
            "earthquake_date2" to R.drawable.map_earthquake_date2,
            "earthquake_date3" to R.drawable.map_earthquake_date3,
            "earthquake_date4" to R.drawable.map_earthquake_date4
        )

        iconList.forEach {
            viewport.w.j(it.key, Image(VectorDrawableCompat.create(context.resources, it.value, context.theme).toBitmap()))
        }

        val mag = (feature.e()["mag"] as? Number)?.toDouble() ?: 0.0

        // Magnitudes at or below 1.5 give 0.6, and above that p rises linearly; for example,
        // magnitude 5.75 gives 0.6 + 4.25 × 0.0941… = 1.0.
        val p = (0.6 + 0.09411764705882353 * (max(1.5 ,mag) - 1.5))

        val options = ImageStyleOptions().apply { a = style }
        options.b(p)

        return listOf(
            ImageMarker(
                feature.a().b(),
                OverlayOptions<ImageStyle>().apply { a = ImageStyle(options) }
            )
        )
    }

}
