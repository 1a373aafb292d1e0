package unnamed

import androidx.lifecycle.Observer
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.model.Article
import com.cylara.news.network.model.Kind
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.model.InAppMessage
import com.cylara.news.ui.model.ListItemModel

/**
 * 22: TopNewsFragment's feed rows. A loaded page goes into the list, its breaking and broadcast
 * posts gathered into the in-app message row at the top; null (reloading) keeps the old rows.
 */
class AnimatorTimeListener(val action: Int, val fragment: Any, val binding: FragmentTopNewsBinding) :
    Observer<List<ListItemModel>?> {
    override fun onChanged(value: List<ListItemModel>?) {
        val items = value ?: return
        val f = fragment as TopNewsFragment
        val (messages, cards) = items.partition {
            it is Article && (it.kind == Kind.BREAKING.name || it.kind == Kind.BROADCAST.name)
        }
        val rows = if (messages.isEmpty()) cards else {
            f.inAppMessage = InAppMessage(messages, f.preferenceStorage, f.InAppMessagesListener(), f, f.playerUtils, f.backupViewHolderFactory)
            listOf(f.inAppMessage) + cards
        }
        (binding.list.adapter as? NewsFeedAdapter)?.submitList(rows)
        binding.swipeRefreshLayout.isRefreshing = false
    }
}
