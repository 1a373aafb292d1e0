/*
 * Binds a recent search row whose one looked-up child is the searched text. container defaults to
 * the root view, and bind relies on that default.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding

import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/recent_search_items (feeds: discover and search). */
class RecentSearchItemsBinding(
    private val rootView: View,
    @JvmField val container: View = rootView,
    @JvmField val searchedText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecentSearchItemsBinding {
            val root = inflater.inflate(R.layout.recent_search_items, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = RecentSearchItemsBinding(
            root as View,
            searchedText = requireView(root, R.id.searchedText),
        )
    }
}
