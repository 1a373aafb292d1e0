/*
 * Binds a menu item row: a title TextView and a toggle ImageView under a root typed only as View,
 * so any root class is accepted. inflate builds the row, and bind finds both children through
 * requireView.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding

import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_menu_item (feeds: discover and search). */
class LayoutMenuItemBinding(
    private val rootView: View,
    @JvmField val sectionTitle: TextView,
    @JvmField val toggle: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutMenuItemBinding {
            val root = inflater.inflate(R.layout.layout_menu_item, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutMenuItemBinding(
            root as View,
            requireView(root, R.id.sectionTitle),
            requireView(root, R.id.toggle),
        )
    }
}
