// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.utils.xml

import com.weather.mapsdk.enums.TWCMapSDKAlertLayerType
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/** How one kind of weather alert is drawn and named; the higher [colorWeight] wins on overlap. */
data class AlertStyle(
    val backgroundColorHex: String,
    val colorWeight: Double,
    val alertType: TWCMapSDKAlertLayerType,
    val significance: String,
    val countryCode: String,
    val phenomena: String,
    val pointStyleWeight: Double,
    val englishName: String,
    val spanishName: String
) {
    companion object {
        /** Used where a style gives no usable colour or priority: grey, lowest weight. */
        val DEFAULT = AlertStyle(
            backgroundColorHex = "808080",
            colorWeight = 0.0,
            alertType = TWCMapSDKAlertLayerType.Unknown,
            significance = "",
            countryCode = "",
            phenomena = "",
            pointStyleWeight = 0.0,
            englishName = "",
            spanishName = ""
        )
    }
}

/** The nodes of a DOM [NodeList] as an Iterable. */
class ElementCollection(private val nodes: NodeList) : Iterable<Node> {
    override fun iterator(): Iterator<Node> = object : Iterator<Node> {
        private var index = 0

        override fun hasNext(): Boolean = index < nodes.length

        override fun next(): Node {
            if (!hasNext()) throw NoSuchElementException()
            return nodes.item(index++)
        }
    }
}
