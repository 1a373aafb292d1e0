/*
 * Wraps a list of LiveGame entries as one feed row using layout_live_events. bindItem casts the
 * binding to LayoutLiveEventsBinding first, so a binding of another type fails with
 * ClassCastException before the throw; onRecycled does nothing.
 */
package com.cylara.news.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.shared.databinding.LayoutLiveEventsBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

class LiveGames(
    val items: ArrayList<LiveGame>
) : ListItemModel {
    override val layoutId = R.layout.layout_live_events

    // Binding this item always fails.
    override fun bindItem(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) = (binding as LayoutLiveEventsBinding).run {
        throw NullPointerException()
    }

    override fun onRecycled() {

    }
}
