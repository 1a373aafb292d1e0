// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable

/** One value at [x], [y]; [icon] is drawn at it, [data] is whatever the app attached. */
open class Entry(var x: Float, var y: Float, var icon: Drawable? = null, var data: Any? = null)

/** One bar at [x] with height [y]. */
class BarEntry(x: Float, y: Float, icon: Drawable? = null, data: Any? = null) : Entry(x, y, icon, data)
