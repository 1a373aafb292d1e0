/*
 * A PagingDataAdapter whose holders come from the factory by layout id, and whose row taps all
 * pass through one shared rowListener to the lambda set by setOnItemClickListener. Reads by
 * position use peek, so asking for a view type or a model never triggers a page load. Only
 * getItem, during binding, can trigger one.
 */
package com.cylara.news.news.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.PeekableAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.ui.model.ListItemModel

/**
 * A paged feed list: like NewsFeedAdapter, each row's view type is its model's layout id. Taps
 * reach the listener with the cause "select" (the card) or "eyebrow" (its section).
 */
class PagedNewsFeedAdapter(private val viewHolderFactory: ViewBindingViewHolderFactory) :
    PagingDataAdapter<ListItemModel, BindingViewHolder>(Diff), PeekableAdapter {

    /** A section's feed; the helper is kept for the rows' links. */
    constructor(viewHolderFactory: ViewBindingViewHolderFactory, urlHelper: UrlHelper) : this(viewHolderFactory) {
        this.urlHelper = urlHelper
    }

    /**
     * Set only by the secondary constructor, so it stays null for adapters built with the factory
     * alone.
     */
    var urlHelper: UrlHelper? = null
        private set

    /**
     * Defaults to a no-op, so taps before setOnItemClickListener is called are ignored.
     */
    private var clickListener: (PagedNewsFeedAdapter, ListItemModel, String) -> Unit = { _, _, _ -> }

    private val rowListener = object : NewsFeedAdapter.OnItemClickListener {
        override fun onItemSelected(model: ListItemModel) = clickListener(this@PagedNewsFeedAdapter, model, "select")
        override fun onItemClick(model: ListItemModel?) { model?.let { clickListener(this@PagedNewsFeedAdapter, it, "eyebrow") } }
    }

    fun setOnItemClickListener(listener: (PagedNewsFeedAdapter, ListItemModel, String) -> Unit) {
        clickListener = listener
    }

    /**
     * A position with no loaded model maps to view type 0.
     */
    override fun getItemViewType(position: Int): Int = peek(position)?.layoutId ?: 0

    override fun modelAt(position: Int): ListItemModel? = peek(position)

    /**
     * Needs the parent to have a view tree lifecycle owner, or the !! throws. A view type the
     * factory cannot build throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        viewHolderFactory.createBindingViewHolder(viewType, LayoutInflater.from(parent.context), parent, parent.findViewTreeLifecycleOwner()!!)
            ?: throw IllegalArgumentException("No view holder for layout $viewType")

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, rowListener) }
    }

    override fun onViewRecycled(holder: BindingViewHolder) = holder.onRecycle()

    private object Diff : DiffUtil.ItemCallback<ListItemModel>() {
        // Items match only when they are the same instance, so a reload that brings equal but new
        // model objects replaces every row instead of keeping it.
        override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem === newItem
        override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem == newItem
    }
}
