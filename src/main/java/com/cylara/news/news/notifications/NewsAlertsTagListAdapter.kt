/*
 * Binds a flat list of DataIndex rows into a RecyclerView with two row kinds. View type 1 becomes
 * a category header showing the tag name, and any other value becomes a switch for one tag.
 * Callers replace items and then call refresh(), and both view-holder creation and binding read
 * the view type from that same list. Each switch's checked state is read from Airship's shared
 * channel on every bind, and changes go to a listener built around the holder.
 */
package com.cylara.news.news.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.home.databinding.LayoutOnboardingAlertListItemBinding
import com.cylara.news.home.databinding.LayoutOnboardingAlertTagItemBinding
import com.cylara.news.onboarding.OnboardingAlertListener
import com.urbanairship.UAirship
import unnamed.TagCheckedListener

class NewsAlertsTagListAdapter(
    val onboardingListener: OnboardingAlertListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable. No per-item change notifications are sent, so after any change callers
     * must call refresh().
     */
    var items = arrayListOf<DataIndex>()

    override fun getItemCount() = items.size

    /**
     * Each row carries its own view type. This one value picks the layout in onCreateViewHolder
     * and the holder cast in onBindViewHolder, so the two stay consistent.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        // view type 1 is a category header, anything else is a tag switch
        return if (viewType == 1) {
            val categoryBinding =
                LayoutOnboardingAlertTagItemBinding.inflate(inflater, parent, false)
            CategoryViewHolder(categoryBinding)
        } else {
            val itemBinding =
                LayoutOnboardingAlertListItemBinding.inflate(inflater, parent, false)
            TagViewHolder(itemBinding, onboardingListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)

        if (viewType == 1) {
            // This cast holds only because onCreateViewHolder built a CategoryViewHolder for the
            // same view type 1.
            val categoryHolder = holder as CategoryViewHolder
            val tag = items[position].tag
            categoryHolder.viewModel.tag = tag
            categoryHolder.binding.tag.text = tag.name ?: ""
        } else {
            val tagHolder = holder as TagViewHolder
            val tag = items[position].tag
            tagHolder.viewModel.tag = tag
            tagHolder.binding.switchCompat.apply {
                // Checked state comes from whether the channel's tags contain this tag's name.
                isChecked = UAirship.shared().channel.g().contains(tagHolder.viewModel.tag?.name)
                // Each bind replaces the listener left on a recycled view, so the listener always
                // refers to the current holder.
                setOnCheckedChangeListener(TagCheckedListener(tagHolder, 2))
                // The switch is enabled only when the tag's flag is exactly true. A null tag or a
                // null flag leaves it disabled.
                isEnabled = tagHolder.viewModel.tag?.enabled == true
                text = tagHolder.viewModel.tag?.name ?: ""
            }
        }

    }

    /**
     * Redraws every row. The adapter tracks no item-level differences.
     */
    fun refresh() = notifyDataSetChanged()

    companion object {
    }

}
