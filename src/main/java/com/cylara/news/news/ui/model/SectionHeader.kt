package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.SectionHeaderBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

/** The title row above a section's cards; a tap on its call to action opens the section ([link]). */
data class SectionHeader(
    override val layoutId: Int = R.layout.section_header,
    val title: String = "",
    val link: String? = null,
    val argsUrl: String? = null,
    val uri: String? = null,
) : ListItemModel {
    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        binding as SectionHeaderBinding
        binding.sectionTitle.text = title
        binding.sectionTitleCta.setOnClickListener { listener.onItemClick(this) }
    }
}
