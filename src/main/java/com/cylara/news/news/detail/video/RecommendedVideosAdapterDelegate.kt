/*
 * Holds an ad listener for an NbcAdView that shows the view with vertical padding once an ad
 * loads, and hides it and removes that padding if loading fails.
 */
package com.cylara.news.news.detail.video

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.core.extensions.toPixels
import com.cylara.news.ui.view.NbcAdView
import timber.log.Timber

class RecommendedVideosAdapterDelegate(
    private val lifecycleOwner: LifecycleOwner?,
    private val onItemClickListener: VideoDetailItemClickListener
) {
    private val adListener = object : NbcAdView.NBCAdListener {
        override fun onAdLoaded(adView: NbcAdView) {
            Timber.d("onAdLoaded")

            val paddingHorizontal = 0
            // 16 goes through toPixels before reaching setPadding, which takes pixel values; the
            // left and right padding stay 0.
            val paddingVertical = 16.toPixels()
            adView.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )
            adView.isVisible = true
        }

        override fun onAdFailed(adView: NbcAdView) {
            Timber.d("onAdFailed")

            // Clears any padding left by an earlier successful load, so a reused view does not
            // keep it.
            adView.setPadding(0, 0, 0, 0)
            adView.isVisible = false
        }
    }
}
