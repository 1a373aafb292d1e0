/*
 * A frame that, while drag is enabled, steals move gestures from its children and follows the
 * finger by setting its own x and y. The finger's offset from the view is taken on ACTION_DOWN.
 * Each move keeps that offset, clamped so the view stays inside its parent.
 */
package com.cylara.news.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A frame the user can drag around its parent while [isDragEnabled] (the floating article player). */
class DraggableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isDragEnabled = false
    /**
     * View position minus the raw touch position at ACTION_DOWN. Adding it back on each move keeps
     * the finger at the same spot on the view.
     */
    private var dx = 0f
    private var dy = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) { dx = x - ev.rawX; dy = y - ev.rawY }
        // Only ACTION_MOVE is intercepted, so taps still reach the children. After interception,
        // onTouchEvent receives the rest of the gesture.
        return isDragEnabled && ev.actionMasked == MotionEvent.ACTION_MOVE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isDragEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { dx = x - event.rawX; dy = y - event.rawY }
            MotionEvent.ACTION_MOVE -> {
                val parent = parent as? android.view.View ?: return true
                // Kept inside the parent.
                x = (event.rawX + dx).coerceIn(0f, (parent.width - width).coerceAtLeast(0).toFloat())
                // Worked example: with a parent 800 tall and the view 200 tall, y stays within
                // 0..600. A view taller than its parent gets the range 0..0.
                y = (event.rawY + dy).coerceIn(0f, (parent.height - height).coerceAtLeast(0).toFloat())
            }
        }
        return true
    }
}
