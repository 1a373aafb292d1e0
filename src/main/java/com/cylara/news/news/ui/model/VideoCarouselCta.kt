/*
 * A see-more button row placed after a video carousel, holding the module name and a video
 * article; tapping the button hands this whole model, with both values, to the listener.
 */
package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.model.Article
import com.cylara.news.shared.databinding.SeeMoreCtaBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class VideoCarouselCta(val moduleName: String, val videoArticle: Article) : ListItemModel {
    override val layoutRes = R.layout.see_more_cta

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        binding as SeeMoreCtaBinding
        binding.seeMoreBtn.setOnClickListener {
            listener.onVideoCarouselCtaClick(this)
        }
    }

    override fun onRecycled() {
    }
}
