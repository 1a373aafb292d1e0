package unnamed

import android.view.View
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.model.Article

/** A tap on part of an article card: 4 the eyebrow label, 5 play, 6 save, 7 the card itself. */
class ArticleClickListener(
    val listener: NewsFeedAdapter.OnItemClickListener?,
    val article: Article,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val l = listener ?: return
        when (action) {
            4 -> l.onItemClick(article)
            5 -> l.onClick(v, article)
            6 -> l.onMoreClick(v, article)
            else -> l.onItemSelected(article)
        }
    }
}
