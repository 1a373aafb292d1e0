/*
 * Backs a podcast carousel row: it falls back to a string resource for a missing section title and
 * renders the posts through a Compose view.
 */
package com.cylara.news.ui.model

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.network.model.PodcastSection
import com.cylara.news.shared.databinding.ComposeViewBinding
import com.nbcuni.telemundostations.puertorico.R
import unnamed.PodcastCarouselContent

class PodcastCarouselViewModel(context: Context, section: PodcastSection): ListItemModel {

    val title = section.title ?: context.getString(R.string.podcast)

    override val layoutId: Int
        get() = R.layout.compose_view

    override fun onRecycle() {
        // No-op
    }

    /**
     * Must be assigned before bind, which otherwise throws on access.
     */
    lateinit var posts: List<Any>

    override fun bind(
        binding: ViewBinding,
        listener: NewsFeedAdapter.OnItemClickListener
    ) {
        val composeView = binding as ComposeViewBinding
        // An empty list returns before setContent, leaving the view's earlier content.
        val posts = posts.ifEmpty { null } ?: return
        composeView.composeView.setContent {
            PodcastCarouselContent(posts, this, listener)
        }
    }
}
