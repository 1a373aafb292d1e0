/*
 * Saves the inner pager's layout manager state into the bound view model's scrollState, which the
 * adapter delegate restores on the next bind; nothing is saved without a view model.
 */
package com.cylara.news.adapter.viewholder

import androidx.lifecycle.LifecycleOwner

import com.cylara.news.shared.databinding.ContentCardVideoCarouselBinding

class VideoCarouselViewHolder(
    val binding: ContentCardVideoCarouselBinding, lifecycleOwner: LifecycleOwner?
) : BindingViewHolder(binding, lifecycleOwner) {

    override fun saveScrollState() {
        val layoutManager = binding.viewPager.layoutManager
        binding.viewModel?.let {
            binding.viewModel!!.scrollState = layoutManager?.onSaveInstanceState()
        }
    }
}
