/*
 * Dispatches focus changes by mode. Mode 0 treats target as an array of EditTexts and hides the
 * soft keyboard once focus has left all of them. Any other mode switches a search screen's layout,
 * and only while search is enabled.
 */
package unnamed

import com.cylara.news.core.extensions.hideKeyboard
import com.nbcuni.telemundostations.puertorico.R

class FocusChangeDispatcher(val target: Any, val mode: Int) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(view: android.view.View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // Hide the keyboard once none of the fields has focus
                val texts = target as Array<android.widget.EditText>
                var any = false
                // Every field is checked rather than trusting hasFocus, since focus moving from
                // one field to another also fires this with hasFocus false.
                for (t in texts) if (t.hasFocus()) { any = true; break }
                if (!any) {
                    view.context.getSystemService(android.view.inputmethod.InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            else -> {
                val f = target as com.cylara.news.news.discover.DiscoverFragment
                // A null searchEnabled counts as disabled, so focus changes then do nothing.
                if (f.searchViewModel.searchEnabled.value == true) {
                    if (!hasFocus) {
                        hideKeyboard(f.binding.rootView)
                        f.binding.contentContainer.visibility = android.view.View.VISIBLE
                    } else {
                        f.analyticsTracker.trackFocus("search bar")
                        f.binding.headerView.visibility = android.view.View.GONE
                        f.binding.contentContainer.visibility = android.view.View.GONE
                        // Each time focus is gained, the results container gets a fresh
                        // SearchNewsFragment under the same tag, replacing the previous one.
                        f.childFragmentManager.beginTransaction().replace(R.id.searchResultsContainer, com.cylara.news.news.discover.search.SearchNewsFragment(), "SearchNewsFragment").commit()
                        f.binding.resultsContainer.visibility = android.view.View.GONE
                        f.binding.resultsContainer.visibility = android.view.View.VISIBLE
                    }
                }
            }
        }
    }
}
