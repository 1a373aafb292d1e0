// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

import android.graphics.Bitmap

/** Registers [bitmap] in [images] under [name], replacing an image of that name. */
fun a(images: ImageRegistry, name: String, bitmap: Bitmap) {
    images.a(name, bitmap)
}
