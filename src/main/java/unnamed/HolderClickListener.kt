package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import com.cylara.news.news.discover.DiscoverFragment
import com.cylara.news.news.discover.NavigationAdapter
import com.cylara.news.ui.model.NavigationMenu

/**
 * A discover section row's clicks (the row and the tag both carry the row's menu): index 0 opens
 * the section's link, index 1 shows or hides its sub-menu rows under it.
 */
internal class HolderClickListener(val holder: NavigationAdapter.MenuViewHolder, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = v.tag as? NavigationMenu ?: return
        if (index == 0) {
            FragmentManager.findFragment<DiscoverFragment>(v).handleDeepLink(menu.title, menu.link)
            return
        }
        val adapter = holder.bindingAdapter as? NavigationAdapter ?: return
        val rows = adapter.currentList.toMutableList()
        val children = menu.subItems.orEmpty()
        menu.isExpanded = !menu.isExpanded
        if (menu.isExpanded) rows.addAll(rows.indexOf(menu) + 1, children) else rows.removeAll(children)
        adapter.submitList(rows)
        v.rotation = if (menu.isExpanded) 180f else 0f
    }
}
