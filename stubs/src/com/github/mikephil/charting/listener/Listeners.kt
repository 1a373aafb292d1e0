// Stand-in for MPAndroidChart (JitPack only, not on Maven Central): only what the app calls.
package com.github.mikephil.charting.listener

import android.view.MotionEvent

/** Touch handling of a chart; [ChartGesture] names what a touch did. */
abstract class ChartTouchListener {
    enum class ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}

/** Told about the gestures on a chart. */
interface OnChartGestureListener {
    fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    fun onChartLongPressed(me: MotionEvent)

    fun onChartDoubleTapped(me: MotionEvent)

    fun onChartSingleTapped(me: MotionEvent)

    fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float)

    fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float)

    fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float)
}
