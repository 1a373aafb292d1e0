// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

import android.graphics.Bitmap

/** An image registered with a viewport under a name that image styles refer to. */
class Image(val bitmap: Bitmap)
