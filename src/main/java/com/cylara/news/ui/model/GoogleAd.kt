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

    /** The request's targeting, set from the page the ad is shown on. */
    val adInfo = AdInfo(ads)
    val adData = AdData()
}

/** An ad request's targeting: the page path (which also names the ad unit's section), keywords and sponsor. */
class AdInfo(private val ads: Ads) {
    var path = ""
    var keywords = ""
    var sponsor = ""

    fun applyPath(path: String) = ads.setAdUnitPath(path)
}

/** Consent of an ad request: whether it is sent under the GDPR consent rules. */
class AdData {
    var isForGDPR = false
}
