package com.cylara.news.ui.model

import com.cylara.news.ui.view.NbcAdView

/**
 * Pairs ad settings with its view; layout and recycling both come from ads.
 */
data class GoogleAd(
    val ads: Ads,
    val nbcAdView: NbcAdView
)  : ListItemModel{
    override val layoutId: Int
        get() = ads.layoutId

    override fun onRecycle() {
        ads.onRecycle()
    }
}
