// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

import android.graphics.Bitmap
import com.weather.pangea.core.Registry

/** The images of a viewport by name. [j] and [a] put an image, replacing one of the same name. */
class ImageRegistry : Registry<Image>() {
    override fun add(id: String, item: Image): Boolean {
        items[id] = item
        return true
    }

    fun a(name: String, bitmap: Bitmap): Boolean = add(name, Image(bitmap))
}
