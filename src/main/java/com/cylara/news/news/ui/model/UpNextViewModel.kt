/*
 * A mutable up-next video card whose item, upNext and nowPlaying fields are set before binding.
 * Binding tags the root with this model and routes taps to the listener. It then fills the
 * eyebrow, the label or duration, the title and the thumbnail from the item.
 */
package com.cylara.news.news.ui.model

import android.view.View
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.UpNextVideoCardBinding
import com.cylara.news.model.Article
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

class UpNextViewModel : ListItemModel {
    /**
     * Must hold an Article by the time bind runs; every read casts it, so null or another model
     * type throws there.
     */
    var item: ListItemModel? = null
    var upNext: Boolean = false
    var nowPlaying: Boolean = false

    override val layoutRes = R.layout.up_next_video_card

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        binding as UpNextVideoCardBinding
        val container = binding.root
        container.tag = this
        container.setOnClickListener {
            listener.onUpNextItemClick(this)
        }
        binding.upNextEyebrow.apply {
            text = (item as Article).eyebrow
            visibility = if((item as Article).eyebrow.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.upNextDuration.apply {
            // Exactly one of upNext and nowPlaying picks its label; both false or both true show
            // the formatted duration text.
            text = if(upNext && nowPlaying.not())
                container.context.getString(R.string.up_next)
            else if(nowPlaying && upNext.not())
                container.context.getString(R.string.now_playing)
            else
                (item as Article).formatDuration()
            isSelected = upNext
            // Example: upNext true with nowPlaying false is VISIBLE; both false follows the
            // article's durationVisibility; both true is GONE.
            visibility = if(upNext && nowPlaying.not() || nowPlaying && upNext.not() || !(upNext || nowPlaying) && (item as Article).durationVisibility == View.VISIBLE)
                View.VISIBLE
            else
                View.GONE
            setTextAppearance(
                if(upNext && nowPlaying.not() || nowPlaying && upNext.not())
                    R.style.UpNextLabel
                else
                    R.style.UpNextLabel_Duration
            )
        }
        binding.upNextTitle.text = (item as Article).title
        binding.upNextImage.setImageUrl((item as Article).thumbnailImage)
    }

    override fun onRecycled() {
    }
}
