/*
 * Builds an RsnActivityOnboardingBinding by hand as a function object, so it can be passed
 * wherever an inflate lambda of this shape is expected. It inflates the RSN layout, attaches it if
 * asked, then looks up the three required children in turn. On the first missing child it reports
 * that view's resource name and returns null instead of a binding.
 */
package com.cylara.news.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.home.databinding.RsnActivityOnboardingBinding
import com.nbcuni.telemundostations.puertorico.R
import unnamed.ErrorReporter

object RsnOnboardingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RsnActivityOnboardingBinding? {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): RsnActivityOnboardingBinding? {
        // Inflates the layout unattached and adds it afterwards, so root must be non-null whenever
        // attachToRoot is true.
        val rootView = inflater.inflate(R.layout.rsn_activity_onboarding, root, false)

        if (attachToRoot) {
            root!!.addView(rootView)
        }

        val button = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.button)
        if (button == null) {
            ErrorReporter.report("Missing required view with ID: " + rootView.resources.getResourceName(R.id.button))
            return null
        }

        // The layout's root must be a ConstraintLayout, and that one view fills two slots of the
        // binding built below.
        val viewRoot = rootView as ConstraintLayout
        val pageIndicator = ViewBindings.findChildViewById<ArticlePageIndicator>(rootView, R.id.pageIndicator)
        if (pageIndicator == null) {
            ErrorReporter.report("Missing required view with ID: " + rootView.resources.getResourceName(R.id.pageIndicator))
            return null
        }

        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.viewPager)
        if (viewPager == null) {
            ErrorReporter.report("Missing required view with ID: " + rootView.resources.getResourceName(R.id.viewPager))
            return null
        }

        return RsnActivityOnboardingBinding(
            viewRoot,
            button,
            viewRoot,
            pageIndicator,
            viewPager,
        )
    }
}
