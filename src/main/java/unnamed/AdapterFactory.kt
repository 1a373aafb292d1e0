package unnamed

import android.view.Gravity
import androidx.lifecycle.Observer
import com.cylara.news.network.model.Video
import com.cylara.news.news.notifications.NewsAlertsTagListAdapter
import com.urbanairship.UAirship

/**
 * Merged lambdas. 22: NewsFragment's discover visibility opens or closes the drawer. 0: the target
 * is a (Video) -> Unit callback that receives the live content of an in-app message. 25: the
 * onboarding alert page's topic list, whose switches add or remove their tag on the Airship channel.
 */
class AdapterFactory(val target: Any, val action: Int) : Observer<Any?>, () -> NewsAlertsTagListAdapter {
    override fun invoke(): NewsAlertsTagListAdapter = NewsAlertsTagListAdapter { tag, checked ->
        tag.subscribed = checked
        val editor = UAirship.shared().channel.editTags()
        val names = setOf(tag.name ?: "")
        (if (checked) editor.addTags(names) else editor.removeTags(names)).apply()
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
