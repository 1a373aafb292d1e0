// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.model.overlay

import android.graphics.drawable.Drawable

/** Which point of a marker icon of the older map API sits on its position. */
enum class Anchor { CENTER, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

/** A marker icon of the older map API: [drawable] placed by [anchor]. */
class Icon(val drawable: Drawable, val anchor: Anchor)

/** Builds an [Icon] from [drawable]; the anchor is the bottom centre unless set. */
class IconBuilder(private val drawable: Drawable) {
    private var anchor: Anchor = Anchor.BOTTOM

    fun setAnchor(anchor: Anchor): IconBuilder {
        this.anchor = anchor
        return this
    }

    fun build(): Icon = Icon(drawable, anchor)
}
