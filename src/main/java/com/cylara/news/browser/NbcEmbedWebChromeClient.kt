package com.cylara.news.browser

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.cylara.news.news.detail.DetailBaseFragment

/**
 * Shows a page's full-screen embed (a video) over the whole window, and calls [onExitFullScreen]
 * when the page leaves full screen.
 */
class NbcEmbedWebChromeClient(
    private val activity: Activity,
    private val onExitFullScreen: () -> Unit,
) : WebChromeClient() {

    /**
     * For a page in [fragment], whose [DetailBaseFragment.isCustomViewShowing] follows the full
     * screen; created once the fragment is attached.
     */
    constructor(fragment: DetailBaseFragment<*>) : this(fragment.requireActivity(), { fragment.isCustomViewShowing = false }) {
        onEnterFullScreen = { fragment.isCustomViewShowing = true }
    }

    private var onEnterFullScreen: () -> Unit = {}

    private var customView: View? = null

    /** Set while an embed is full screen; calling it leaves full screen. */
    var customViewCallback: CustomViewCallback? = null
        private set

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as ViewGroup).addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        onEnterFullScreen()
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        (activity.window.decorView as ViewGroup).removeView(view)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        onExitFullScreen()
    }
}
