package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.cylara.news.videoplayer.view.NbcPlayerControlViewLayoutManager

/**
 * The layout manager's posted steps: 0 shows the controls, 3 hides all bars, 4 hides the
 * progress strip left in state 1, 5 hides the main bar (down to the progress strip) and 6 hides
 * the controller at once when animations are off.
 */
internal class DelayedRunnable(private val layoutManager: NbcPlayerControlViewLayoutManager, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> layoutManager.show()
            3 -> layoutManager.hideAllSet.start()
            4 -> layoutManager.hideProgressSet.start()
            5 -> layoutManager.hideControlsSet.start()
            6 -> layoutManager.updateVisibilityState(2)
        }
    }
}

/** Modes 0 and 1 fade the background and centre controls; 2 and 3 slide the overflow controls. */
internal class AnimatorUpdateHandler(private val layoutManager: NbcPlayerControlViewLayoutManager, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        if (mode < 2) {
            layoutManager.controlsBackground?.alpha = value
            layoutManager.centerControls?.alpha = value
            layoutManager.minimalControls?.alpha = value
        } else {
            layoutManager.updateOverflowTransition(value)
        }
    }
}

/** After a resize, keeps the overflow controls at the offset their open or closed state needs. */
internal class LayoutChangeListener(private val layoutManager: NbcPlayerControlViewLayoutManager, private val mode: Int) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == oldRight - oldLeft) return
        val open = layoutManager.extraControlsScrollView?.translationX == 0f
        layoutManager.updateOverflowTransition(if (open) 1f else 0f)
    }
}
