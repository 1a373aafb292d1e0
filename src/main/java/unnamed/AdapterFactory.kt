package unnamed

import android.view.Gravity
import androidx.lifecycle.Observer
import com.cylara.news.network.model.Video

/**
 * Merged lambdas. 22: NewsFragment's discover visibility opens or closes the drawer. 0: the target
 * is a (Video) -> Unit callback that receives the live content of an in-app message.
 */
class AdapterFactory(val target: Any, val action: Int) : Observer<Any?> {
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
