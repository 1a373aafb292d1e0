package com.cylara.news.player.model

import android.widget.ImageView
import com.cylara.news.model.Article
import com.cylara.news.news.live.loadImageFromUrl
import com.cylara.news.player.view.UpdateVideosDummy
import com.cylara.news.shared.databinding.LayoutVideoEndCardBinding
import com.cylara.news.shared.databinding.LayoutVideoEndCardItemBinding

/** One video of the end card. */
class VideoEndCardViewModel {
    var article: Article? = null
    /** The first video, which autoplay starts. */
    var isNextVideo = false

    /** Shows this video in the card's "next video" thumbnail, where the layout has one. */
    fun bind(binding: LayoutVideoEndCardBinding, update: UpdateVideosDummy) {
        val article = article ?: return
        binding.thumbnail?.loadImageFromUrl(article.thumbnailImage, ImageView.ScaleType.CENTER_CROP, false)
    }

    fun bind(binding: LayoutVideoEndCardItemBinding, update: UpdateVideosDummy) {
        val article = article ?: return
        binding.root.visibility = android.view.View.VISIBLE
        binding.endCardTitle.text = article.title
        binding.endCardThumbnail.loadImageFromUrl(article.thumbnailImage, ImageView.ScaleType.CENTER_CROP, false)
    }
}
