/*
 * Backs a horizontal video carousel row: bind fills a nested recycler with the items, and
 * saveState and bind together keep its scroll position across rebinds.
 */
package com.cylara.news.ui.model

import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import com.cylara.news.LinearSnapBeginHelper
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.shared.databinding.ContentCardVideoCarouselBinding
import com.cylara.news.widget.SpaceDecoration
import com.nbcuni.telemundostations.puertorico.R

data class VideoCarousel(val items: ArrayList<Any>) : ListItemModel {

    override val layoutId = R.layout.content_card_video_carousel

    /**
     * Declared in the body, so it is left out of the data class's equals and hashCode.
     */
    var layoutState: Parcelable? = null

    override fun saveState(binding: ViewBinding) {
        val carouselBinding = binding as ContentCardVideoCarouselBinding
        layoutState = carouselBinding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onRecycle() {
        // No-op
    }

    override fun bind(
        binding: ViewBinding,
        listener: NewsFeedAdapter.OnItemClickListener,
        viewHolderFactory: ViewBindingViewHolderFactory
    ) {
        val carouselBinding = binding as ContentCardVideoCarouselBinding
        val recyclerView = carouselBinding.recyclerView

        // Setup runs only while the recycler has no adapter, so a reused view does not gain a
        // second 16 dp spacing decoration.
        if (recyclerView.adapter == null) {
            LinearSnapBeginHelper().attachToRecyclerView(recyclerView)
            recyclerView.adapter = NewsFeedAdapter(null, listener, viewHolderFactory)
            recyclerView.addItemDecoration(
                SpaceDecoration(
                    dpToPx(16)
                )
            )
        }
        (recyclerView.adapter as NewsFeedAdapter).submitList(items)
        recyclerView.setHasFixedSize(true)
        // Restores the position saved by saveState after the list is submitted; before any save
        // the state is null.
        recyclerView.layoutManager?.onRestoreInstanceState(layoutState)
    }
}
