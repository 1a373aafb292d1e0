package unnamed

import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.model.Article
import com.cylara.news.news.openArticleDetail
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.ui.model.ListItemModel

/**
 * 0: the feed adapter of TopNewsFragment, made for its current view. A tapped card opens the
 * article screen (DetailActivity, by name) with the article.
 */
class NewsFeedAdapterFactory(val fragment: TopNewsFragment, val action: Int) : () -> Any {
    override fun invoke(): Any = NewsFeedAdapter(
        fragment.viewLifecycleOwner,
        object : NewsFeedAdapter.OnItemClickListener {
            override fun onItemSelected(model: ListItemModel) {
                if (model is Article) fragment.requireContext().openArticleDetail(model)
            }
        },
        fragment.backupViewHolderFactory,
    )
}
