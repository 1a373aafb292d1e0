package unnamed

import android.content.Intent
import com.cylara.news.VerticalVideoPlayerActivity
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VideoPlayList

/**
 * 0: the feed adapter of TopNewsFragment, made for its current view. A tapped card opens as the
 * fragment's feed rows do (NbcFragment.handleClicks); a vertical video card opens the vertical player.
 */
class NewsFeedAdapterFactory(val fragment: TopNewsFragment, val action: Int) : () -> Any {
    override fun invoke(): Any = NewsFeedAdapter(
        fragment.viewLifecycleOwner,
        object : NewsFeedAdapter.OnItemClickListener {
            override fun onItemSelected(model: ListItemModel) {
                fragment.handleClicks(model, "feed")
            }

            /** A vertical carousel's card opens the vertical player on its play list. */
            override fun onItemClick(model: ListItemModel?) {
                if (model is VideoPlayList) fragment.startActivity(
                    Intent(fragment.requireContext(), VerticalVideoPlayerActivity::class.java).putExtra("arg_loadvideo", model))
            }
        },
        fragment.backupViewHolderFactory,
    )
}
