package unnamed

import com.cylara.news.news.discover.DiscoverFragment
import com.cylara.news.news.discover.NavigationAdapter
import com.cylara.news.ui.model.NavigationMenu

/** A tap on a discover menu row or trending card: the drawer opens the row's link. */
internal class MenuItemClickListener(val fragment: DiscoverFragment) : NavigationAdapter.NavigationListener {
    override fun onMenuClick(menu: NavigationMenu?) {
        fragment.handleDeepLink(menu?.title, menu?.link)
    }
}
