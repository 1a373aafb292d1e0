package com.cylara.news.ui.view

import android.content.Context
import android.widget.FrameLayout

/** The app's ad slot view (a Google Ad Manager banner on a device); the alert inbox's ad row shows it. */
class NbcAdView(context: Context) : FrameLayout(context) {

    /** Told whether the slot's ad request was filled. */
    interface NBCAdListener {
        fun onAdLoaded(adView: NbcAdView)
        fun onAdFailed(adView: NbcAdView)
    }

    private var listener: NBCAdListener? = null

    fun setListener(listener: NBCAdListener?) {
        this.listener = listener
    }

    /** The slot's request ended without an ad. */
    fun onAdFailed() {
        listener?.onAdFailed(this)
    }
}
