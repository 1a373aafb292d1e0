package unnamed

import android.view.View
import androidx.navigation.Navigation
import com.cylara.news.news.discover.DiscoverFragment
import com.nbcuni.telemundostations.puertorico.R

/** The discover drawer's bottom buttons: index 0 opens the app settings, 1 the news alert topics. */
class IndexedClickListener(val fragment: DiscoverFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.searchViewModel.showDiscover(false)
        val activity = fragment.requireActivity()
        Navigation.findNavController(activity, R.id.fragmentHomeContainer)
            .navigate(if (index == 0) R.id.settingsFragment else R.id.newsAlertsSettingsFragment)
    }
}
