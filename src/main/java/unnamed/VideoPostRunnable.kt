package unnamed

import com.cylara.news.network.model.config.TopNavItem

/**
 * 14: selects NewsFragment's tab named by an intent's link (e.g. "app://tab/news?filter=local"). A
 * link naming no tab leaves the selection as it is.
 */
class VideoPostRunnable(val action: Int, val target: Any, val tabs: List<TopNavItem>, val intent: android.content.Intent?) : Runnable {
    override fun run() {
        val f = target as com.cylara.news.news.NewsFragment
        val link = intent?.dataString ?: return
        if (!f.viewReady) return
        val index = tabs.indexOfFirst { item ->
            val url = item.url ?: return@indexOfFirst false
            link == url || link.substringAfter("://") == url.substringAfter("://")
        }
        if (index >= 0) f.binding.viewPager.setCurrentItem(index, false)
    }
}
