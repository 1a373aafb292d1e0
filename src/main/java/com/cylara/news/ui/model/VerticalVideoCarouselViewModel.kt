/*
 * Backs a vertical video carousel row, with a string resource as fallback title, and renders its
 * posts in a Compose view.
 */
package com.cylara.news.ui.model

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.network.model.VerticalVideoSection
import com.cylara.news.shared.databinding.ComposeViewBinding
import com.nbcuni.telemundostations.puertorico.R
import unnamed.VerticalVideoCarouselContent

class VerticalVideoCarouselViewModel(context: Context, section: VerticalVideoSection): ListItemModel {



    override val layoutId: Int
        get() = R.layout.compose_view
    val title = section.title ?: context.getString(R.string.vertical_video)

    override fun onRecycle() {
        // No-op
    }

    /**
     * Must be set before bind; reading it unset throws.
     */
    lateinit var posts: List<Any>


    override fun bind(
        binding: ViewBinding,
        listener: NewsFeedAdapter.OnItemClickListener
    ) {
        val composeView = binding as ComposeViewBinding
        // With no posts bind returns early and the compose view keeps whatever it showed before.
        val posts = posts.ifEmpty { null } ?: return
        composeView.composeView.setContent {
            VerticalVideoCarouselContent(posts, this, listener)
        }
    }
}
