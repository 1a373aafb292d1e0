package com.cylara.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory

/**
 * One row of a feed list. Its layout id is the row's view type. The tree's models use two names for
 * each member (layoutId/layoutRes, bind/bindItem, onRecycle/onRecycled); each model overrides one
 * of a pair and the other forwards to it.
 */
interface ListItemModel {
    val layoutId: Int get() = layoutRes
    val layoutRes: Int get() = layoutId

    fun viewType(): Int = layoutId

    fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) = bindItem(binding, listener)

    fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener, factory: ViewBindingViewHolderFactory) =
        bind(binding, listener)

    fun bindItem(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {}

    /** Keeps view state (e.g. a carousel's scroll position) before the row is recycled. */
    fun saveState(binding: ViewBinding) {}

    fun onRecycle() = onRecycled()

    fun onRecycled() {}
}
