package com.cylara.news

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Screen settings a fragment's page needs while it is shown. */
class ScreenManager(private val fragment: Fragment) {

    /** Keeps the screen on while the fragment's view is started, as a video page needs. */
    fun setUp() {
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val window = fragment.activity?.window ?: return@LifecycleEventObserver
            when (event) {
                Lifecycle.Event.ON_START -> window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                Lifecycle.Event.ON_STOP -> window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                else -> {}
            }
        })
    }
}
