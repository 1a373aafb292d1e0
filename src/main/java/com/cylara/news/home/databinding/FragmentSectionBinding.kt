/*
 * Holds the section screen's views, which the public constructor takes already found. inflate does
 * no lookup itself and relies on SectionFragmentInflater to inflate the layout and build the
 * binding.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.news.section.SectionFragmentInflater
import com.cylara.news.ui.view.NbcMaterialToolbar
import com.cylara.news.ui.view.NbcShimmerView

/** View binding of layout/fragment_section; SectionFragmentInflater looks the views up. */
class FragmentSectionBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val headerDivider: View,
    @JvmField val list: RecyclerView,
    @JvmField val listContainer: ConstraintLayout,
    @JvmField val retry: RetryView,
    @JvmField val shimmerFeed: NbcShimmerView,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val toolbar: NbcMaterialToolbar,
    @JvmField val toolbarDivider: View,
) : ViewBinding {

    /**
     * Returns the CoordinatorLayout given to the constructor.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * A null result from SectionFragmentInflater becomes an IllegalStateException, so callers
         * of inflate get either a binding or an exception. parent and attachToParent are passed on
         * unchanged.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSectionBinding =
            SectionFragmentInflater.inflate(inflater, parent, attachToParent) ?: throw IllegalStateException("fragment_section lacks a view")
    }
}
