package com.cylara.news.news.topnews

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Pauses a message card's inline video when the screen pauses, and asks for it again on resume. */
class InAppMessageLifecycleObserver(private val view: InAppMessageView) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        view.setUserExitPage(true)
        view.pauseVideo()
    }

    override fun onResume(owner: LifecycleOwner) {
        view.resumeVideo()
    }
}
