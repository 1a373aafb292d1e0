/*
 * Shows a box-ad row by moving a given ad view into the row's container, first detaching it from
 * any parent it had.
 */
package com.cylara.news.adapter.viewholder

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.cylara.news.shared.databinding.LayoutBoxAdBinding
import com.cylara.news.ui.view.NbcAdView

/** A box-ad row: shows the list's shared ad view in its container. */
class AdViewHolder(override val binding: LayoutBoxAdBinding, lifecycleOwner: LifecycleOwner?) :
    BindingViewHolder(binding, lifecycleOwner) {

    fun bindAdView(adView: NbcAdView?) {
        binding.adContainer.removeAllViews()
        if (adView != null) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            // Android will not add a child that still has a parent, which is why it is removed
            // from its old parent just above.
            binding.adContainer.addView(adView)
        }
    }

    fun bindAd(adView: NbcAdView) = bindAdView(adView)
}
