/*
 * Inflates fragment_dashboard and wraps its ComposeView root in FragmentDashboardBinding, matching
 * the inflate-function signature used for view bindings; callers use the shared companion
 * instance.
 */
package com.cylara.news.news.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.cylara.news.home.databinding.FragmentDashboardBinding
import com.nbcuni.telemundostations.puertorico.R

internal class DashboardFragment1 : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDashboardBinding {

    override operator fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): FragmentDashboardBinding {
        // Inflate detached, then attach by hand so the inflated view (not the parent) is the binding root
        val view: View? = inflater.inflate(R.layout.fragment_dashboard, viewGroup, false)
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null or this throws.
            viewGroup!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // A layout root that is not a ComposeView makes this cast throw.
        val root = view as ComposeView
        // The same ComposeView fills both constructor arguments.
        return FragmentDashboardBinding(root, root)
    }

    companion object {
        internal val inflater = DashboardFragment1()
    }
}
