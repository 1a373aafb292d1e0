/*
 * Reads the raw alert styles XML resource, turns each Style element under each Alert element into
 * an AlertStyle, and returns them ordered by weight, highest first. loadAlertStyles parses the
 * resource with the standard DOM parser and hands the Document to the private parseAlertStyles,
 * which walks Alert elements in document order and gathers their styles into one flat list. A fill
 * color or priority that cannot be parsed falls back to the value from AlertStyle.DEFAULT instead
 * of failing.
 */
package com.weather.mapsdk.utils.xml

import android.content.Context
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.enums.TWCMapSDKAlertLayerType
import com.weather.pangea.visual.ColorAndroidKt
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.util.ArrayList
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.text.HexFormat
import kotlin.text.toDoubleOrNull
import kotlin.text.toIntOrNull
import kotlin.text.toHexString

/**
 * Parses "Alert" elements from the alert styles XML file and returns a list
 * of [AlertStyle] built from their children "Style" elements, if any.
 */
class TWCMapSDKAlertStyleXMLParser(val context: Context) {

    companion object {
        /**
         * Parses "Alert" elements and nested "Style" elements from a given [Document].
         *
         * @param document parsed XML document containing alert styles.
         * @return a list of [AlertStyle] containing all styles defined in the document.
         */
        @OptIn(ExperimentalStdlibApi::class)
        private fun parseAlertStyles(document: Document): ArrayList<AlertStyle> {

            val alertStyles = ArrayList<AlertStyle>()

            ElementCollection(document.getElementsByTagName("Alert")!!).forEach { it ->
                val alert = it as Element
                // The category builds the alert type key, so category "Flood" gives "Flood_Alert"
                // for every style under that element.
                val category = alert.getAttribute("category")
                // getElementsByTagName matches Style descendants at any depth, not only direct
                // children.
                val styles = ElementCollection(alert.getElementsByTagName("Style")!!).map {
                    val style = it as Element

                    val defaultBackgroundColor = AlertStyle.DEFAULT.backgroundColorHex
                    val defaultColorWeight     = AlertStyle.DEFAULT.colorWeight.toDouble()

                    // Only an attribute with exactly three comma-separated integers yields its own
                    // color: "255, 0, 0" splits into three parts that trim and parse to 255, 0 and
                    // 0, while "255,0" or "x,0,0" falls back to the default.
                    val backgroundColor = style.getAttribute("fillColor").run {
                        val rgb = split(',')
                        if (rgb.count() != 3) {
                            defaultBackgroundColor
                        } else {
                            val r = rgb[0].trim().toIntOrNull()
                            val g = rgb[1].trim().toIntOrNull()
                            val b = rgb[2].trim().toIntOrNull()
                            val color = if (r == null || g == null || b == null) {
                                null
                            } else {
                                // Opaque color from the RGB components
                                ColorAndroidKt.a(1.0, r, g, b)
                            }
                            // Drop the alpha byte, keeping the RRGGBB part
                            color?.toHexString(HexFormat.UpperCase)?.substring(2)
                                ?: defaultBackgroundColor
                        }
                    }

                    // Both colorWeight and pointStyleWeight come from the same priority attribute,
                    // so a missing or non-numeric priority puts the default weight in both.
                    AlertStyle(
                        backgroundColorHex = backgroundColor,
                        colorWeight        = style.getAttribute("priority").toDoubleOrNull() ?: defaultColorWeight,
                        alertType          = TWCMapSDKAlertLayerType.fromString("${category}_Alert"),
                        significance       = style.getAttribute("significance"),
                        countryCode        = style.getAttribute("countryCode"),
                        phenomena          = style.getAttribute("phenomena"),
                        pointStyleWeight   = style.getAttribute("priority").toDoubleOrNull() ?: defaultColorWeight,
                        englishName        = style.getAttribute("name_en"),
                        spanishName        = style.getAttribute("name_es"),
                    )
                }.toCollection(arrayListOf())

                alertStyles.addAll(styles)
            }

            return alertStyles
        }
    }

    /**
     * use closes the resource stream even when parsing throws, and parse errors reach the caller.
     */
    fun loadAlertStyles(): List<AlertStyle> = context.resources.openRawResource(R.raw.map_alert_styles).use { inputStream ->
        val docBuilderFactory = DocumentBuilderFactory.newInstance()
        val docBuilder        = docBuilderFactory.newDocumentBuilder()
        val doc               = docBuilder.parse(inputStream)

        // sortedByDescending is stable, so styles with equal weight keep their document order.
        parseAlertStyles(doc).sortedByDescending { it.colorWeight }
    }
}
