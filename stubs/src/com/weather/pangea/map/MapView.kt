// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.map

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.weather.pangea.core.Point
import com.weather.pangea.mapbox.MapboxViewport

/**
 * The view that shows a map. The stand-in has no renderer: it is a plain view whose [viewport]
 * keeps the camera, layers, sources and images it is given and runs their callbacks. A tap is
 * reported through the viewport's tap event.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewport: MapboxViewport = MapboxViewport(this)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            viewport.onTap(Point(e.x.toDouble(), e.y.toDouble()))
            return true
        }
    })

    init {
        setBackgroundColor(Color.rgb(0xDD, 0xE3, 0xEA))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewport.onSizeChanged()
    }
}
