/*
 * Binds the search results screen. inflate passes its root to bind, which hands the search box's
 * view to LayoutSearchBarBinding.bind. bind also looks up the recent-search section and list, the
 * shimmer placeholder, the error views and the results list through requireView.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.ui.view.NbcShimmerView
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_search_news (feeds: discover and search). */
class FragmentSearchNewsBinding(
    private val rootView: View,
    @JvmField val searchBoxLayout: LayoutSearchBarBinding,
    @JvmField val recentSearch: View,
    @JvmField val recentSearchList: RecyclerView,
    @JvmField val shimmerFeed: NbcShimmerView,
    @JvmField val errorViews: View,
    @JvmField val contentView: RecyclerView,
) : ViewBinding {

    /**
     * Returns the root given to bind, kept as a plain View.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchNewsBinding {
            val root = inflater.inflate(R.layout.fragment_search_news, parent, false)
            // A true attachToParent needs a non-null parent. With false, adding the root is left
            // to the caller, while the parent still provides layout params.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentSearchNewsBinding(
            root as View,
            LayoutSearchBarBinding.bind(requireView(root, R.id.searchBoxLayout)),
            requireView(root, R.id.recentSearch),
            requireView(root, R.id.recentSearchList),
            requireView(root, R.id.shimmerFeed),
            requireView(root, R.id.errorViews),
            requireView(root, R.id.contentView),
        )
    }
}
