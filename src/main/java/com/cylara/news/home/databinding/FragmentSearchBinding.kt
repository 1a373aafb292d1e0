/*
 * Binds the search and navigation screen. inflate builds the layout, and bind looks up fifteen
 * children through requireView, passing the search box's view to LayoutSearchBarBinding.bind so
 * its own views come along. The header, the results and content containers, the trending and
 * navigation lists, and the bottom bar with its two text links are then reachable from one object.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_search (feeds: discover and search). */
class FragmentSearchBinding(
    @JvmField val rootView: View,
    @JvmField val headerView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val closeButton: ImageView,
    @JvmField val headerDivider: View,
    @JvmField val searchBoxLayout: LayoutSearchBarBinding,
    @JvmField val resultsContainer: View,
    @JvmField val contentContainer: View,
    @JvmField val navigationView: View,
    @JvmField val trendingList: RecyclerView,
    @JvmField val primaryNavigation: RecyclerView,
    @JvmField val navigationDivider: View,
    @JvmField val secondaryNavigation: RecyclerView,
    @JvmField val bottomBarLayout: View,
    @JvmField val appSettings: TextView,
    @JvmField val customizeAlerts: TextView,
) : ViewBinding {

    /**
     * rootView is a public field here, so getRoot and rootView both give the view passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding {
            val root = inflater.inflate(R.layout.fragment_search, parent, false)
            // The parent gives layout params during inflation. Attaching happens only when asked
            // and then needs a non-null parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * bind takes the root as a plain View and does no cast, so any container type at the root
         * is accepted.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSearchBinding(
            root as View,
            requireView(root, R.id.headerView),
            requireView(root, R.id.toolbar),
            requireView(root, R.id.closeButton),
            requireView(root, R.id.headerDivider),
            LayoutSearchBarBinding.bind(requireView(root, R.id.searchBoxLayout)),
            requireView(root, R.id.resultsContainer),
            requireView(root, R.id.contentContainer),
            requireView(root, R.id.navigationView),
            requireView(root, R.id.trendingList),
            requireView(root, R.id.primaryNavigation),
            requireView(root, R.id.navigationDivider),
            requireView(root, R.id.secondaryNavigation),
            requireView(root, R.id.bottomBarLayout),
            requireView(root, R.id.appSettings),
            requireView(root, R.id.customizeAlerts),
        )
    }
}
