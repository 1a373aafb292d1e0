package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.cylara.news.news.topnews.FeedViewState
import com.cylara.news.news.topnews.TopNewsFragment

/**
 * Observers of TopNewsFragment. 1: the feed's view state: the spinner runs while loading and the
 * retry view shows on an error. 0: a refresh request (true) reloads the feed.
 */
class TopNewsObserver(val fragment: TopNewsFragment, val action: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (!fragment.isBindingAvailable()) return
        val binding = fragment.binding
        when (action) {
            0 -> if (value == true) fragment.refreshHomePage()
            else -> {
                binding.swipeRefreshLayout.isRefreshing = value is FeedViewState.Loading
                binding.retry.visibility = if (value is FeedViewState.Error) View.VISIBLE else View.GONE
            }
        }
    }
}
