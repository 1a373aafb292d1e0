package com.cylara.news.news.detail.video

import androidx.core.view.isVisible
import com.cylara.news.ui.view.NbcAdView

/** The recommended list's ad rows: a loaded ad is shown, a slot without an ad takes no space. */
class RecommendedVideosAdListener : NbcAdView.NBCAdListener {
    override fun onAdLoaded(adView: NbcAdView) {
        adView.isVisible = true
    }

    override fun onAdFailed(adView: NbcAdView) {
        adView.isVisible = false
    }
}

/** Taps on the video detail page's rows (the recommended videos and their ads). */
interface VideoDetailItemClickListener
