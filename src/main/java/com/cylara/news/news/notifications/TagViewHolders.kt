package com.cylara.news.news.notifications

import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.data.room.model.Tag
import com.cylara.news.home.databinding.LayoutOnboardingAlertListItemBinding
import com.cylara.news.home.databinding.LayoutOnboardingAlertTagItemBinding
import com.cylara.news.onboarding.OnboardingAlertListener

/** The tag a row of the alert topic list shows. */
class TagViewModel {
    var tag: Tag? = null
}

/** A category header row. */
class CategoryViewHolder(val binding: LayoutOnboardingAlertTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = TagViewModel()
}

/** A tag switch row; its changes go to [listener]. */
class TagViewHolder(
    val binding: LayoutOnboardingAlertListItemBinding,
    val listener: OnboardingAlertListener
) : RecyclerView.ViewHolder(binding.root) {
    val viewModel = TagViewModel()
}
