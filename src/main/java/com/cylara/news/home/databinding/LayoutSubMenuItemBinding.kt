/*
 * Binds a sub-menu item: one title TextView under a root typed as View. inflate builds the tree,
 * adds it to parent only on request, and calls bind, which fetches the title with requireView.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding

import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_sub_menu_item (feeds: discover and search). */
class LayoutSubMenuItemBinding(
    private val rootView: View,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutSubMenuItemBinding {
            val root = inflater.inflate(R.layout.layout_sub_menu_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutSubMenuItemBinding(
            root as View,
            requireView(root, R.id.title),
        )
    }
}
