package unnamed

import com.cylara.news.news.topnews.TopNewsFragment

/** 4: TopNewsFragment's retry button reloads the feed. */
class AdInfoClickHandler(val fragment: TopNewsFragment, val action: Int) : () -> Unit {
    override fun invoke() = fragment.refreshHomePage()
}
