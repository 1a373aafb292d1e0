/*
 * Drives show and hide of the player control overlay. Views are looked up once, then five 250 ms
 * animator sets slide the progress bar and bottom bar along Y while a shared fade changes the
 * background and center controls. Each set's listener writes visibilityState as its animation
 * starts and ends, and updateVisibilityState maps that number to the overlay's own visibility and
 * notifies playerControlView.listeners on change. show() picks the set to start from the current
 * state, and resetHideTimeout cancels pending hide runnables before posting a new one on the
 * control view. A show requested mid-hide is kept in needsReset and replayed by posting
 * showRunnable when the hide set ends.
 */
package com.cylara.news.videoplayer.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.annotation.OptIn
import com.nbcuni.telemundostations.puertorico.R
import unnamed.AnimatorUpdateHandler
import unnamed.DelayedRunnable
import unnamed.LayoutChangeListener
import unnamed.OverflowClickListener

@OptIn(markerClass = [androidx.media3.common.util.UnstableApi::class])
internal class NbcPlayerControlViewLayoutManager(
    val playerControlView: NbcPlayerControlView,
) {
    /**
     * Each view is found by id once in init and stays null if the inflated layout lacks that id,
     * which is why every use goes through a safe call.
     */
    val controlsBackground: View?
    val centerControls: ViewGroup?
    val minimalControls: ViewGroup?
    val basicControls: ViewGroup?
    val extraControls: ViewGroup?
    val extraControlsScrollView: ViewGroup?
    val timeView: ViewGroup?
    val bottomBar: ViewGroup?
    val progressView: View?
    val overflowShowButton: View?

    val showRunnable: Runnable = DelayedRunnable(this, 0)
    /**
     * These four runnables are always cancelled together by removeHideCallbacks, so at most one of
     * them is left pending after resetHideTimeout.
     */
    val hideRunnable: Runnable = DelayedRunnable(this, 3)
    val hideAfterDelay: Runnable = DelayedRunnable(this, 4)
    val autoHideRunnable: Runnable = DelayedRunnable(this, 5)
    val autoHideTimeoutRunnable: Runnable = DelayedRunnable(this, 6)

    val layoutListener = LayoutChangeListener(this, 2)

    /**
     * showAnimator runs 0 to 1 and hideAnimator 1 to 0 over 250 ms; their listeners swap which of
     * basicControls and extraControlsScrollView stays visible.
     */
    @JvmField val showAnimator: ValueAnimator
    @JvmField val hideAnimator: ValueAnimator
    /**
     * All five sets last 250 ms; the three hide sets end in states 1, 2 and 2, and the two show
     * sets end in state 0.
     */
    val showControlsSet: AnimatorSet
    val hideControlsSet: AnimatorSet
    val showAllSet: AnimatorSet
    val hideProgressSet: AnimatorSet
    val hideAllSet: AnimatorSet

    /**
     * setChildVisibility appends without checking for duplicates, and ArrayList.remove drops only
     * the first match, so a view shown twice needs two hides to leave the list.
     */
    val visibleViews: ArrayList<View> = ArrayList()

    // Set when showing is requested while a hide animation is running
    var needsReset = false

    /**
     * When true, setChildVisibility makes navigation controls INVISIBLE instead of VISIBLE, so
     * they keep their layout space but cannot be seen.
     */
    var controlsLocked = false

    /**
     * When false, show() jumps straight to state 0 without animation and resetHideTimeout posts
     * only autoHideTimeoutRunnable.
     */
    var timeoutEnabled = true

    // 0: all controls shown, 1: only the progress bar shown, 2: hidden,
    // 3: hide animation running, 4: show animation running
    var visibilityState = 0

    /**
     * Background and center controls are hidden only once the fade ends, so they stay laid out
     * while their alpha falls; INVISIBLE keeps their space.
     */
    private val fadeOutListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                controlsBackground?.visibility = View.INVISIBLE
                centerControls?.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * Views are made visible at the start so the rising alpha is seen from its first frame.
     */
    private val fadeInListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                controlsBackground?.visibility = View.VISIBLE
                centerControls?.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * Leaves state 1 (progress bar only) at the end. A show() made during the fade is posted
     * rather than called, so it runs after this callback has set the new state and the show branch
     * matches it.
     */
    private val hideControlsSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                updateVisibilityState(3)
            }

            override fun onAnimationEnd(animator: Animator) {
                updateVisibilityState(1)
                if (needsReset) {
                    playerControlView.post(showRunnable)
                    needsReset = false
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * Ends in state 2, and the overlay is then set GONE by updateVisibilityState; a pending show
     * is replayed as in the hide-controls listener.
     */
    private val hideProgressSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                updateVisibilityState(3)
            }

            override fun onAnimationEnd(animator: Animator) {
                updateVisibilityState(2)
                if (needsReset) {
                    playerControlView.post(showRunnable)
                    needsReset = false
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * Same end state and replay as hideProgressSetListener, but reached from fully shown in a
     * single step.
     */
    private val hideAllSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                updateVisibilityState(3)
            }

            override fun onAnimationEnd(animator: Animator) {
                updateVisibilityState(2)
                if (needsReset) {
                    playerControlView.post(showRunnable)
                    needsReset = false
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * State 4 during the animation makes show() return early, so a second request cannot restart
     * the set.
     */
    private val showControlsSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                updateVisibilityState(4)
            }

            override fun onAnimationEnd(animator: Animator) {
                updateVisibilityState(0)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    private val showAllSetListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                updateVisibilityState(4)
            }

            override fun onAnimationEnd(animator: Animator) {
                updateVisibilityState(0)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }

    /**
     * The scroll view becomes visible before it slides in, and the basic controls are hidden only
     * after they have faded out.
     */
    private val showAnimatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            extraControlsScrollView?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            basicControls?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Reverse of showAnimatorListener: basic controls return before fading in, and the overflow
     * view is hidden once it is off screen.
     */
    private val hideAnimatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            basicControls?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            extraControlsScrollView?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * A negative delay posts nothing; a delay of 0 still posts, so the runnable runs on a later
     * pass of the view's message queue.
     */
    fun postDelayedIfValid(runnable: Runnable, delayMs: Long) {
        if (delayMs >= 0) {
            playerControlView.postDelayed(runnable, delayMs)
        }
    }

    fun removeHideCallbacks() {
        playerControlView.run {
            removeCallbacks(autoHideTimeoutRunnable)
            removeCallbacks(hideRunnable)
            removeCallbacks(autoHideRunnable)
            removeCallbacks(hideAfterDelay)
        }
    }

    /**
     * Example: with showTimeoutMs 5000, state 1 posts hideAfterDelay at 2000 ms and state 0 posts
     * autoHideRunnable at 5000 ms. During a hide animation (state 3) it returns before cancelling
     * anything, and a timeout of 0 or less cancels the timers without posting a new one.
     */
    fun resetHideTimeout() {
        if (visibilityState == 3) return

        removeHideCallbacks()
        val showTimeoutMs = playerControlView.showTimeoutMs
        if (showTimeoutMs <= 0) return
        if (!timeoutEnabled) {
            postDelayedIfValid(autoHideTimeoutRunnable, showTimeoutMs.toLong())
            return
        }
        if (visibilityState == 1) {
            postDelayedIfValid(hideAfterDelay, 2_000)
            return
        }
        postDelayedIfValid(autoHideRunnable, showTimeoutMs.toLong())
    }

    /**
     * Hiding uses GONE, so the view gives up its layout space; shown views are added to
     * visibleViews whether they end up VISIBLE or INVISIBLE.
     */
    fun setChildVisibility(view: View?, visible: Boolean) {
        if (view == null) return

        if (!visible) {
            view.visibility = View.GONE
            visibleViews.remove(view)
            return
        }
        if (controlsLocked && isNavigationControl(view)) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
        visibleViews.add(view)
    }

    /**
     * State 1 fades the controls back over the visible progress bar, and state 2 slides everything
     * in. State 3 only records needsReset, because resetHideTimeout then returns at once. State 4
     * returns without touching the timers, and state 0 just restarts them.
     */
    fun show() {
        if (!timeoutEnabled) {
            updateVisibilityState(0)
            resetHideTimeout()
            return
        }
        when (visibilityState) {
            1 -> showControlsSet.start()
            2 -> showAllSet.start()
            3 -> needsReset = true
            4 -> return
        }
        resetHideTimeout()
    }

    /**
     * State 2 hides the whole overlay with GONE, and only a move out of state 2 restores VISIBLE.
     * Listeners get the overlay's View visibility constant, not the state number, and only when
     * the state actually changes. The !! throws if the layout has no additional_controls view.
     */
    fun updateVisibilityState(newVisibility: Int) {
        val previousVisibility = visibilityState
        visibilityState = newVisibility
        if (newVisibility == 2) {
            playerControlView.visibility = View.GONE
        } else if (previousVisibility == 2) {
            playerControlView.visibility = View.VISIBLE
        }
        if (previousVisibility != newVisibility) {
            val additionalControlsView: LinearLayout =
                playerControlView.findViewById<LinearLayout>(R.id.additional_controls)!!
            if (!playerControlView.isViewVisible) {
                if (additionalControlsView.visibility == View.VISIBLE) {
                    additionalControlsView.visibility = View.GONE
                }
            }
            for (listener in playerControlView.listeners) {
                listener.onVisibilityChange(playerControlView.visibility)
            }
        }
    }

    /**
     * Example: with a width of 300 and progress 0.25, the scroll view moves right by 225 px and
     * the time and basic controls get alpha 0.75. toInt truncates to whole pixels, so 0.3 × 333 =
     * 99.9 gives 99.
     */
    fun updateOverflowTransition(scrollProgress: Float) {
        extraControlsScrollView?.let {
            it.translationX = ((1.0f - scrollProgress) * it.width).toInt().toFloat()
        }
        timeView?.alpha = 1.0f - scrollProgress
        basicControls?.alpha = 1.0f - scrollProgress
    }

    /**
     * Views are looked up before the animator sets are built, because createTranslationAnimator
     * receives the view references at build time.
     */
    init {
        controlsBackground =
            playerControlView.findViewById(R.id.exo_controls_background)
        centerControls = playerControlView.findViewById(R.id.exo_center_controls)
        minimalControls = playerControlView.findViewById(R.id.exo_minimal_controls)
        bottomBar = playerControlView.findViewById(R.id.exo_bottom_bar)
        timeView = playerControlView.findViewById(R.id.exo_time)
        progressView = playerControlView.findViewById(R.id.exo_progress)
        basicControls = playerControlView.findViewById(R.id.exo_basic_controls)
        extraControls = playerControlView.findViewById(R.id.exo_extra_controls)
        extraControlsScrollView =
            playerControlView.findViewById(R.id.exo_extra_controls_scroll_view)
        overflowShowButton =
            playerControlView.findViewById(R.id.exo_overflow_show)
        val overflowHideButton =
            playerControlView.findViewById<View>(R.id.exo_overflow_hide)
        // Click listeners are attached only when both overflow buttons exist, so a layout with one
        // of them gets neither.
        if (overflowShowButton != null && overflowHideButton != null) {
            overflowShowButton.setOnClickListener(OverflowClickListener(this, 0))
            overflowHideButton.setOnClickListener(OverflowClickListener(this, 1))
        }

        // This one fade-out animator instance is added to both hideControlsSet and hideAllSet, and
        // the fade-in animator below to both show sets.
        val fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        fadeOutAnimator.interpolator = LinearInterpolator()
        fadeOutAnimator.addUpdateListener(AnimatorUpdateHandler(this, 0))
        fadeOutAnimator.addListener(fadeOutListener)

        val fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        fadeInAnimator.interpolator = LinearInterpolator()
        fadeInAnimator.addUpdateListener(AnimatorUpdateHandler(this, 1))
        fadeInAnimator.addListener(fadeInListener)

        // Preparation of show/hide controls animations.
        val resources = playerControlView.resources
        // With a bottom bar 60 px tall and a progress bar 12 px tall, the offset is 48 px. Sliding
        // down by 48 leaves 12 px of bar on screen, which is the progress-only state 1.
        val extraControlsOffset: Float =
            (resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                    - resources.getDimension(R.dimen.exo_styled_progress_bar_height))
        val bottomBarHeight: Float = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)

        // hideControlsSet goes from 0 to the offset and hideProgressSet from the offset to the
        // full height, so running both in turn ends where hideAllSet does in one step; the show
        // sets reverse these ranges.
        hideControlsSet = AnimatorSet()
        hideControlsSet.duration = 250
        hideControlsSet.addListener(hideControlsSetListener)
        hideControlsSet.play(fadeOutAnimator)
            .with(createTranslationAnimator(progressView, 0f, extraControlsOffset))
            .with(createTranslationAnimator(bottomBar, 0f, extraControlsOffset))

        hideProgressSet = AnimatorSet()
        hideProgressSet.duration = 250
        hideProgressSet.addListener(hideProgressSetListener)
        hideProgressSet.play(createTranslationAnimator(progressView, extraControlsOffset, bottomBarHeight))
            .with(createTranslationAnimator(bottomBar, extraControlsOffset, bottomBarHeight))

        hideAllSet = AnimatorSet()
        hideAllSet.duration = 250
        hideAllSet.addListener(hideAllSetListener)
        hideAllSet.play(fadeOutAnimator)
            .with(createTranslationAnimator(progressView, 0f, bottomBarHeight))
            .with(createTranslationAnimator(bottomBar, 0f, bottomBarHeight))

        showControlsSet = AnimatorSet()
        showControlsSet.duration = 250
        showControlsSet.addListener(showControlsSetListener)
        showControlsSet.play(fadeInAnimator)
            .with(createTranslationAnimator(progressView, extraControlsOffset, 0f))
            .with(createTranslationAnimator(bottomBar, extraControlsOffset, 0f))

        showAllSet = AnimatorSet()
        showAllSet.duration = 250
        showAllSet.addListener(showAllSetListener)
        showAllSet.play(fadeInAnimator)
            .with(createTranslationAnimator(progressView, bottomBarHeight, 0f))
            .with(createTranslationAnimator(bottomBar, bottomBarHeight, 0f))

        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        showAnimator.duration = 250
        showAnimator.addUpdateListener(AnimatorUpdateHandler(this, 2))
        showAnimator.addListener(showAnimatorListener)

        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        hideAnimator.duration = 250
        hideAnimator.addUpdateListener(AnimatorUpdateHandler(this, 3))
        hideAnimator.addListener(hideAnimatorListener)
    }

    companion object {
        @JvmStatic
        fun isNavigationControl(view: View): Boolean {
            return view.id == R.id.exo_bottom_bar
                    || view.id == R.id.exo_prev
                    || view.id == R.id.exo_next
                    || view.id == R.id.exo_rew
                    || view.id == R.id.exo_rew_with_amount
                    || view.id == R.id.exo_ffwd
                    || view.id == R.id.exo_ffwd_with_amount
        }

        /**
         * Returns width plus left and right margins only for MarginLayoutParams, e.g. 100 + 8 + 8
         * = 116; a null view gives 0.
         */
        fun getViewWidthWithMargins(view: View?): Int {
            if (view == null) return 0

            val childWidth: Int = view.width
            val childLayoutParams: ViewGroup.LayoutParams? = view.layoutParams
            if (childLayoutParams is ViewGroup.MarginLayoutParams) {
                return childLayoutParams.leftMargin + childLayoutParams.rightMargin + childWidth
            }
            return childWidth
        }

        /**
         * Animates the "translationY" property by name between start and end, in pixels.
         */
        fun createTranslationAnimator(
            view: View?,
            start: Float,
            end: Float,
        ): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, "translationY", start, end)
        }
    }
}
