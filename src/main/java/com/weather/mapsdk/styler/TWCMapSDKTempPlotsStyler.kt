/*
 * Turns each point temperature feature into two overlays, a text marker showing the temperature
 * and an image marker styled with the plot icon, and returns nothing for other feature kinds. The
 * text is converted to Celsius when the saved map settings ask for metric units. The icon is
 * decoded once and cached in plotIcon. It is then passed to the viewport under the key
 * temperature_plot_icon on every call, the same key set on the image style options.
 */
package com.weather.mapsdk.styler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.enums.TWCMapSDKUnits
import com.weather.pangea.data.Feature
import com.weather.pangea.data.PointFeature
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.overlay.ImageMarker
import com.weather.pangea.overlay.Overlay
import com.weather.pangea.overlay.OverlayOptions
import com.weather.pangea.overlay.TextMarker
import com.weather.pangea.visual.Font
import com.weather.pangea.visual.FontStyle
import com.weather.pangea.visual.FontWeight
import com.weather.pangea.visual.Image
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import com.weather.pangea.visual.TextStyle
import com.weather.pangea.visual.TextStyleOptions

class TWCMapSDKTempPlotsStyler(private val context: Context, private val viewport: MapboxViewport) : TWCMapSDKDefaultStyler() {
    private var plotIcon: Bitmap? = null

    override fun createOverlays(feature: Feature): List<Overlay> {
        when (feature) {
            is PointFeature -> {
                // Only b, g and delegate slot 0 are set here, to Color.BLACK, an Open Sans Regular
                // Font and 12.0. Every other TextStyle argument is read back from the options'
                // unchanged values.
                val textStyleOptions = TextStyleOptions()
                // Some TextStyleOptions values live in delegated properties described by m
                val delegatedProperties = TextStyleOptions.m
                textStyleOptions.b = Color.BLACK
                textStyleOptions.g = Font("Open Sans Regular", FontWeight.NORMAL, FontStyle.NORMAL)
                textStyleOptions.a.setValue(textStyleOptions, delegatedProperties[0], 12.0)

                // Delegated values must be read through the same descriptor indices they were
                // written with; index 0 carries the 12.0 set above.
                val style = TextStyle(
                    textStyleOptions.a.getValue(textStyleOptions, delegatedProperties[0]),
                    textStyleOptions.b,
                    null,
                    0.0,
                    textStyleOptions.c.getValue(textStyleOptions, delegatedProperties[1]),
                    textStyleOptions.d,
                    textStyleOptions.e,
                    textStyleOptions.f,
                    textStyleOptions.g,
                    textStyleOptions.h.getValue(textStyleOptions, delegatedProperties[2]),
                    textStyleOptions.i.getValue(textStyleOptions, delegatedProperties[3]),
                    textStyleOptions.j.getValue(textStyleOptions, delegatedProperties[4]),
                    null,
                    textStyleOptions.k,
                    textStyleOptions.l
                )
                val options = OverlayOptions<TextStyle>()
                options.a = style

                val properties = feature.c
                val geoPoint = feature.b

                // Only an Int temp counts, so a missing value or one of another numeric type shows
                // -- instead.
                val marker = if (properties["temp"] as? Int != null) {
                    val temp = properties["temp"] as Int
                    var tempText = temp.toString()

                    // Stored temperatures are taken as Fahrenheit. The unit comes from the
                    // TEMP_UNIT setting and defaults to Imperial when it was never saved.
                    val unit = context.getSharedPreferences("MAP_SETTINGS", Context.MODE_PRIVATE)
                        ?.getInt("TEMP_UNIT", TWCMapSDKUnits.Imperial.value) ?: TWCMapSDKUnits.Imperial.value
                    if (TWCMapSDKUnits.fromValue(unit) == TWCMapSDKUnits.Metric) {
                        // Converts to Celsius and truncates toward zero; for example, 72 gives
                        // 22.2 and shows 22, while 30 gives −1.1 and shows −1.
                        tempText = ((temp.toDouble() - 32.0) * (5.0 / 9.0)).toInt().toString()
                    }
                    TextMarker(
                        tempText,
                        geoPoint,
                        options
                    )
                } else {
                    TextMarker(
                        "--",
                        geoPoint,
                        options
                    )
                }

                // The icon is decoded with BitmapFactory from a resource rather than built from a
                // vector drawable, so no theme is passed.
                if (plotIcon == null) {
                    plotIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.temperature_plot_icon)
                }
                plotIcon?.let {
                    viewport.w.j("temperature_plot_icon", Image(it))
                }

                // The text marker comes first in the returned list and the icon marker second.
                return listOf(
                    marker,
                    ImageMarker(
                        feature.a().b(),
                        OverlayOptions<ImageStyle>().apply {
                            a = ImageStyle(ImageStyleOptions().apply { a = "temperature_plot_icon" })
                        }
                    )
                )
            }
            else ->
                return listOf()
        }
    }

}
