/*
 * A container that pulses its own alpha between 1 and 0.4 without end while it is attached to a
 * window. The pulse starts on attach and is cancelled on detach or on hide.
 */
package com.cylara.news.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Placeholder container whose content pulses while the real screen loads. */
class NbcShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Each pass takes 800 ms and then reverses, so alpha goes 1 → 0.4 → 1 every 1.6 s.
     */
    private val pulse = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
        duration = 800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun startShimmer() {
        // Does nothing while detached or while the pulse is already running, so the animation is
        // never restarted mid-cycle.
        if (isAttachedToWindow && !pulse.isStarted) pulse.start()
    }

    /** Stops the pulse and removes the placeholder. */
    fun hide() {
        pulse.cancel()
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pulse.start()
    }

    override fun onDetachedFromWindow() {
        pulse.cancel()
        super.onDetachedFromWindow()
    }
}
