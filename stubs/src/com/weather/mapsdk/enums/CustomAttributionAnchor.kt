// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

import com.weather.pangea.visual.Anchor

/** The map corner the logo and attribution sit in. */
enum class CustomAttributionAnchor {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    fun toPangea(): Anchor = when (this) {
        TOP_LEFT -> Anchor.TOP_LEFT
        TOP_RIGHT -> Anchor.TOP_RIGHT
        BOTTOM_LEFT -> Anchor.BOTTOM_LEFT
        BOTTOM_RIGHT -> Anchor.BOTTOM_RIGHT
    }
}
