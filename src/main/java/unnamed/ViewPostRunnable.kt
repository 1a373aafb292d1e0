package unnamed

import com.cylara.news.core.extensions.hideKeyboard
import com.cylara.news.news.discover.DiscoverFragment

/** Runs once the discover drawer's view is laid out (kind 23): the keyboard stays closed until the search box is used. */
class ViewPostRunnable(val fragment: DiscoverFragment, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isBindingAvailable()) fragment.binding.root.hideKeyboard()
    }
}
