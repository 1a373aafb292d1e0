/*
 * Creates view holders from layout resource ids and binds list items into them. createViewHolder
 * inflates the layout whose id is the view type through data binding, then picks a holder subclass
 * by that id. bind dispatches on the holder's runtime type and casts the item to the model that
 * holder expects, so an item's view type must match its model class. One lazily created recycled
 * view pool is shared by the inner pager of every video carousel.
 */
package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.adapter.viewholder.ComposeViewHolder
import com.cylara.news.adapter.viewholder.CustomHtmlViewHolder
import com.cylara.news.adapter.viewholder.VideoCarouselViewHolder
import com.cylara.news.shared.R
import com.cylara.news.shared.databinding.ComposeViewBinding
import com.cylara.news.shared.databinding.ContentCardVideoCarouselBinding
import com.cylara.news.shared.databinding.LayoutBoxAdBinding
import com.cylara.news.shared.databinding.LayoutWebviewBinding
import com.cylara.news.ui.model.CustomHtmlUiModel
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VideoCarousel

class NewsFeedAdapterDelegate(
    private val lifecycleOwner: LifecycleOwner?,
    private val itemClickListener: NewsFeedAdapter.OnItemClickListener
) {

    /**
     * Created on the first carousel bind and then reused, so every carousel bound by this delegate
     * draws inner item views from the same pool.
     */
    private val recycledViewPool = lazy { RecyclerView.RecycledViewPool() }

    // Bind Data Model to View Holder
    fun bind(holder: BindingViewHolder, dataModel: ListItemModel?) {
        // A null item leaves the holder showing whatever it last bound.
        if (dataModel == null) return
        when (holder) {
            is VideoCarouselViewHolder -> {
                // Throws ClassCastException if an item reaches this holder with a model other than
                // VideoCarousel.
                val videoCarousel = dataModel as VideoCarousel
                holder.bind(videoCarousel, itemClickListener)
                recycledViewPool.value.let {
                    holder.binding.viewPager.apply {
                        setRecycledViewPool(it)
                        // Restores the layout manager state kept in the model's scrollState, which
                        // saveScrollState in VideoCarouselViewHolder writes.
                        layoutManager?.onRestoreInstanceState(videoCarousel.scrollState)
                    }
                }
            }

            is AdViewHolder -> {
                holder.bindAd((dataModel as GoogleAd).url)
            }

            is CustomHtmlViewHolder -> {
                val uiModel = dataModel as CustomHtmlUiModel
                val binding = holder.binding
                // The binding's lifecycle owner is replaced only when the holder has one.
                holder.lifecycleOwner?.let { binding.lifecycleOwner = it }
                val container = binding.webViewContainer
                // A recycled container may still hold the previous item's WebView, so it is
                // emptied before the new one is added.
                if (container.childCount > 0) {
                    container.removeAllViews()
                }
                val webview = uiModel.webview
                // A view can only have one parent, so detach it before adding it here
                (webview.parent as? ViewGroup)?.removeView(webview)
                container.addView(webview)
            }

            else -> {
                holder.bind(dataModel, itemClickListener)
            }
        }
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is a layout resource id; attachToRoot is false because RecyclerView attaches
        // the item view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false, null)
        return when (viewType) {
            R.layout.layout_webview -> {
                CustomHtmlViewHolder(binding as LayoutWebviewBinding, lifecycleOwner)
            }

            R.layout.content_card_video_carousel -> {
                VideoCarouselViewHolder(binding as ContentCardVideoCarouselBinding, lifecycleOwner)
            }

            R.layout.compose_view -> {
                // Vote values from the composed content go straight to the click listener.
                ComposeViewHolder(
                    binding as ComposeViewBinding,
                    lifecycleOwner
                ) { voteValue: String ->
                    itemClickListener.onVoteClick(voteValue)
                }
            }

            R.layout.layout_box_ad -> {
                AdViewHolder(binding as LayoutBoxAdBinding, lifecycleOwner)
            }

            else -> {
                // Any other layout gets the generic holder and is bound through the else branch of
                // bind.
                BindingViewHolder(binding, lifecycleOwner)
            }
        }
    }
}
