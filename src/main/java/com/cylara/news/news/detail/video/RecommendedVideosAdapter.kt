/*
 * Feeds a RecyclerView of recommended videos from a mixed list of models. When hasLeadItem is set,
 * the first element is hidden, so adapter position p reads items[p+1]. Each model's layoutId
 * serves as its view type, and viewHolderFactory builds the holder for that layout. Ad models are
 * wired to one shared ad listener before binding, while other models are bound with the click
 * listener. Recycle, attach and detach callbacks are passed on to the holder.
 */
package com.cylara.news.news.detail.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.adapter.viewholder.AdViewHolder
import com.cylara.news.adapter.viewholder.BindingViewHolder
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

class RecommendedVideosAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onItemClickListener: NewsFeedAdapter.OnItemClickListener,
    private val viewHolderFactory: ViewBindingViewHolderFactory
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Elements read by position are cast to ListItemModel when bound, so the list must hold only
     * such models.
     */
    var items: ArrayList<Any> = arrayListOf()
    /**
     * When true, items[0] is skipped: with 5 items, getItemCount returns 4, and position 0 binds
     * items[1].
     */
    var hasLeadItem: Boolean = false

    /** The large-screen tablet layout, where the lead item is shown beside the list, not in it. */
    var isLsTabletSwitch: Boolean
        get() = hasLeadItem
        set(value) { hasLeadItem = value }

    private val adListener = RecommendedVideosAdListener()

    override fun onViewRecycled(holder: BindingViewHolder) {
        holder.onRecycle()
    }

    override fun getItemCount(): Int {
        val size = items.size
        // The size > 0 guard keeps the count at 0, not -1, for an empty list.
        return if (hasLeadItem && size > 0) size-1 else size
    }

    override fun getItemViewType(position: Int): Int {
        //In case we are showing a simple header but no lead item
        if (position==0 && !hasLeadItem)
            return R.layout.video_detail_lead_video_text

        val model = if (hasLeadItem) items[position+1] as ListItemModel else items[position] as ListItemModel
        return model.layoutId
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = if (hasLeadItem) items[position+1] as ListItemModel else items[position] as ListItemModel
        if (holder is AdViewHolder) {
            // The model is cast to GoogleAd here because an AdViewHolder is expected only for ad
            // layouts.
            val nbcAdView = (model as GoogleAd).nbcAdView
            nbcAdView.setListener(adListener)
            holder.bindAd(nbcAdView)
        } else {
            holder.bind(model, onItemClickListener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A null from the factory means it has no binding for this layout id, and the message
        // names the layout resource.
        return viewHolderFactory.create(viewType, inflater, parent, lifecycleOwner)
            ?: throw IllegalArgumentException(
                "View binding failed? $viewHolderFactory $viewType " + parent.context.resources.getResourceName(
                    viewType
                )
            )
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder) {
        holder.onDetached()
    }
}
