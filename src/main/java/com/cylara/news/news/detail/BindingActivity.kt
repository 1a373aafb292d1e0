/*
 * Sets the view binding's root as the activity's content and calls onEnterTransitionEnd once the
 * window's shared-element enter transition finishes.
 */
package com.cylara.news.news.detail

import android.os.Bundle
import android.transition.Transition
import androidx.viewbinding.ViewBinding
import com.cylara.news.NbcActivity

/**
 * An activity whose content is its view binding's root ([getRootView]). It tells
 * [onEnterTransitionEnd] when its shared-element enter transition has finished.
 */
abstract class BindingActivity<VB : ViewBinding> : NbcActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getRootView returns null, no content view is set here.
        getRootView()?.let { setContentView(it) }
        // With no shared-element enter transition, the hook is never called.
        window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                // The listener removes itself first, so the hook runs once.
                transition.removeListener(this)
                onEnterTransitionEnd()
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    open fun onEnterTransitionEnd() {}
}
