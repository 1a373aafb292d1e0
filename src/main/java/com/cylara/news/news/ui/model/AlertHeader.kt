/*
 * An alert header row: it names the alert_card_header layout and, when bound, writes its title
 * into that layout's header text view, with nothing to release on recycle.
 */
package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.AlertCardHeaderBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class AlertHeader(val title: String): ListItemModel {
    override val layoutRes = R.layout.alert_card_header

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        binding as AlertCardHeaderBinding
        binding.alertHeaderText.text = title
    }

    override fun onRecycled() {
    }
}
