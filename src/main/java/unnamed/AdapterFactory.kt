package unnamed

import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.network.model.Video
import com.cylara.news.news.notifications.NewsAlertsTagListAdapter
import com.cylara.news.onboarding.OnBoardingStateViewModel

/**
 * Merged lambdas. 22: NewsFragment's discover visibility opens or closes the drawer. 0: the target
 * is a (Video) -> Unit callback that receives the live content of an in-app message. 25: the
 * onboarding alert page's topic list, whose switches are stored and synced as the alert-topics page's are.
 */
class AdapterFactory(val target: Any, val action: Int) : Observer<Any?>, () -> NewsAlertsTagListAdapter {
    override fun invoke(): NewsAlertsTagListAdapter {
        val model = ViewModelProvider(target as Fragment)[OnBoardingStateViewModel::class.java]
        return NewsAlertsTagListAdapter { tag, checked -> model.tagToggleChanged(tag, checked) }
    }

    override fun onChanged(value: Any?) {
        when (action) {
            22 -> {
                val f = target as com.cylara.news.news.NewsFragment
                val drawer = f.binding.drawerLayout ?: return
                if (value == true) drawer.openDrawer(Gravity.START) else if (!drawer.isDocked) drawer.closeDrawer(Gravity.START)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (value as? Video)?.let { (target as (Video) -> Unit).invoke(it) }
            }
        }
    }
}
