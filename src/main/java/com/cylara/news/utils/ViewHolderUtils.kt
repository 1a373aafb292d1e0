package com.cylara.news.utils

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.shared.databinding.LayoutBoxAdBinding
import com.cylara.news.ui.model.ListItemModel

/**
 * A feed holder for [binding] whose rows are bound by [binder] (binding, model, listener); a box ad
 * gets an AdViewHolder (lists that share one ad view, such as the alert inbox, put it in).
 */
fun createViewBindingHolder(
    binding: ViewBinding,
    lifecycleOwner: LifecycleOwner,
    binder: (Any?, Any?, Any?) -> Unit,
): BindingViewHolder = if (binding is LayoutBoxAdBinding) AdViewHolder(binding, lifecycleOwner) else object : BindingViewHolder(binding, lifecycleOwner) {
    override fun bind(model: ListItemModel, listener: NewsFeedAdapter.OnItemClickListener) {
        this.model = model
        binder(binding, model, listener)
    }
}
