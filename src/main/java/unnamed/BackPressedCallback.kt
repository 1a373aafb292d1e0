package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.cylara.news.news.discover.DiscoverFragment

/**
 * Back in the discover drawer (kind 19): it first ends an open search, then closes the drawer,
 * and otherwise goes back in the home navigation.
 */
class BackPressedCallback(val kind: Int, val controller: NavController, val fragment: DiscoverFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val model = fragment.searchViewModel
        when {
            fragment.childFragmentManager.findFragmentByTag("SearchNewsFragment") != null -> model.setSearchActive(false)
            model.discoverVisible.value == true -> model.showDiscover(false)
            !controller.navigateUp() -> {
                callback.isEnabled = false
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
