/*
 * Binds the news screen. bind looks up the tab strip, toolbar and view pager as required views and
 * passes the tab strip's view to HomeTabLayoutBinding.bind. It then probes for the three optional
 * views and leaves each null when the inflated variant lacks it.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.ui.view.NbcDrawerLayout
import com.cylara.news.ui.view.NbcMaterialToolbar
import com.nbcuni.telemundostations.puertorico.R

/**
 * View binding of layout/fragment_news. The drawer, its content pane and the separate news
 * container exist only in the layout variants that dock a drawer or show top news beside the tabs.
 */
class FragmentNewsBinding(
    private val rootView: View,
    @JvmField val tabLayout: HomeTabLayoutBinding,
    @JvmField val toolbar: NbcMaterialToolbar,
    @JvmField val viewPager: ViewPager2,
    @JvmField val drawerLayout: NbcDrawerLayout?,
    @JvmField val content: View?,
    @JvmField val newsContainer: View?,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewsBinding {
            val root = inflater.inflate(R.layout.fragment_news, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * drawerLayout is the root itself when the root is an NbcDrawerLayout, and otherwise comes
         * from a findViewById search by id. content and newsContainer come from plain
         * findViewById, which returns null when no view matches, so callers must check all three.
         */
        @JvmStatic
        fun bind(root: View) = FragmentNewsBinding(
            root,
            HomeTabLayoutBinding.bind(requireView(root, R.id.tabLayout)),
            requireView(root, R.id.toolbar),
            requireView(root, R.id.viewPager),
            root as? NbcDrawerLayout ?: root.findViewById(R.id.drawerLayout),
            root.findViewById(R.id.content),
            root.findViewById(R.id.newsContainer),
        )
    }
}
