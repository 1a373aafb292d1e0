package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.model.Article
import com.cylara.news.news.ui.model.DeescalatingHeader
import com.cylara.news.news.ui.model.UpNextViewModel
import com.cylara.news.news.ui.model.VideoCarouselCta
import com.cylara.news.ui.model.ListItemModel

/**
 * The feed list: each row's view type is its model's layout id, and the holder factory makes the
 * holder for it.
 */
class NewsFeedAdapter(
    private val lifecycleOwner: LifecycleOwner?,
    val listener: OnItemClickListener,
    private val viewHolderFactory: ViewBindingViewHolderFactory,
) : RecyclerView.Adapter<BindingViewHolder>(), PeekableAdapter {

    var items: List<ListItemModel> = emptyList()
        private set

    fun submitList(list: List<Any>?) {
        items = list.orEmpty().filterIsInstance<ListItemModel>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun modelAt(position: Int): ListItemModel? = items.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        viewHolderFactory.createBindingViewHolder(viewType, LayoutInflater.from(parent.context), parent,
            lifecycleOwner ?: parent.findViewTreeLifecycleOwner()!!)?.also { it.factory = viewHolderFactory }
            ?: throw IllegalArgumentException("No view holder for layout " + parent.resources.getResourceName(viewType))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], listener)
        listener.onItemViewed(items[position])
    }

    override fun onViewRecycled(holder: BindingViewHolder) = holder.onRecycle()

    override fun onViewAttachedToWindow(holder: BindingViewHolder) = holder.onAttached()

    override fun onViewDetachedFromWindow(holder: BindingViewHolder) = holder.onDetached()

    /** What a feed row reports. Every member has a default, so a screen overrides only its own. */
    interface OnItemClickListener {
        /** A tap on a card: open it (the video page's recommended list plays it, as a carousel tap). */
        fun onItemSelected(model: ListItemModel) = onCarouselClick(model)

        /** A tap on a card's eyebrow (its section). */
        fun onItemClick(model: ListItemModel?) {}

        fun onItemViewed(model: ListItemModel?) {}

        fun onSwipe(direction: SwipeDirection) {}

        fun onBookmarkClick(model: ListItemModel) {}

        fun onShareClick(model: ListItemModel) {}

        fun onCarouselClick(model: ListItemModel) {}

        fun onDeescalatingHeaderClicked(header: DeescalatingHeader) {}

        /** A tap on a card's play button or whole card view. */
        fun onClick(view: View, article: Article) = onItemSelected(article)

        /** A tap on a card's save or more button. */
        fun onMoreClick(view: View, article: Article) = onBookmarkClick(article)

        fun onVoteClick(value: String) {}

        fun onUpNextItemClick(model: UpNextViewModel) {}

        fun onVideoCarouselCtaClick(model: VideoCarouselCta) {}
    }
}
