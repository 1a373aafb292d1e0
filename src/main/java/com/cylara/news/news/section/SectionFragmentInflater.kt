/*
 * Builds FragmentSectionBinding by hand: it inflates fragment_section, adds the root to the parent
 * if asked, then looks up each required child in turn. The first view not found is reported by its
 * resource name, and the call returns null in place of a binding, so callers must handle null.
 */
package com.cylara.news.news.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.home.databinding.FragmentSectionBinding
import com.cylara.news.ui.view.NbcMaterialToolbar
import com.cylara.news.ui.view.NbcShimmerView
import com.nbcuni.telemundostations.puertorico.R
import unnamed.ErrorReporter

// Manual view binding class for the SectionFragment
internal object SectionFragmentInflater {

    internal fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentSectionBinding? {
        val resourceId = R.layout.fragment_section
        // Inflating with attachToRoot false and adding the root by hand means a null parent with
        // attachToParent true just leaves the root unattached.
        val root: View = inflater.inflate(resourceId, parent, false)
        if (attachToParent) {
            parent?.addView(root)
        }
        // id is set inside each also block before its null check, so it always names the lookup
        // that just failed when handleNullReturn runs.
        var id: Int

        // appBar is only checked for presence; its view is not kept in the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBar).also { id = R.id.appBar } == null) return handleNullReturn(root, id)
        val headerDivider = ViewBindings.findChildViewById<View>(root, R.id.headerDivider).also { id = R.id.headerDivider } ?: return handleNullReturn(root, id)
        val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list).also { id = R.id.list } ?: return handleNullReturn(root, id)
        val listContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.listContainer).also { id = R.id.listContainer } ?: return handleNullReturn(root, id)
        val retry = ViewBindings.findChildViewById<RetryView>(root, R.id.retry).also { id = R.id.retry } ?: return handleNullReturn(root, id)
        val shimmerFeed = ViewBindings.findChildViewById<NbcShimmerView>(root, R.id.shimmerFeed).also { id = R.id.shimmerFeed } ?: return handleNullReturn(root, id)
        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeRefreshLayout).also { id = R.id.swipeRefreshLayout } ?: return handleNullReturn(root, id)
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tabLayout).also { id = R.id.tabLayout } ?: return handleNullReturn(root, id)
        val toolbarView = ViewBindings.findChildViewById<NbcMaterialToolbar>(root, R.id.toolbar).also { id = R.id.toolbar } ?: return handleNullReturn(root, id)
        val toolbarDivider = ViewBindings.findChildViewById<View>(root, R.id.toolbarDivider).also { id = R.id.toolbarDivider } ?: return handleNullReturn(root, id)
        // The root itself must be a CoordinatorLayout, or this cast throws ClassCastException.
        return FragmentSectionBinding(root as CoordinatorLayout, headerDivider, list, listContainer, retry, shimmerFeed, swipeRefreshLayout,
        tabLayout, toolbarView, toolbarDivider)
    }

    private fun handleNullReturn(root: View, id: Int): FragmentSectionBinding? {
        // getResourceName gives the full package:type/entry name, so the report names the missing
        // view rather than its numeric id.
        val missingId = root.resources.getResourceName(id)
        ErrorReporter.report(
            "Missing required view with ID: $missingId"
        )
        return null
    }
}
