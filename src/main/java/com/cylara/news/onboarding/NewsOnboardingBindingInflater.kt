/*
 * Inflates the onboarding activity layout into an ActivityOnboardingBinding. button, pageIndicator
 * and viewPager are required, and dummy is optional. Lookups run in that order and stop at the
 * first missing required view, which the thrown exception names. The companion instance acts as a
 * reusable inflate function with the (LayoutInflater, ViewGroup?, Boolean) shape.
 */
package com.cylara.news.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.home.databinding.ActivityOnboardingBinding
import com.nbcuni.telemundostations.puertorico.R

/**
 * Function reference to [ActivityOnboardingBinding] inflation that inflates the layout
 * and binds its child views.
 */
internal class NewsOnboardingBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ActivityOnboardingBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOnboardingBinding {
        // Always inflated detached; attaching, if requested, is done by hand so that the inflated
        // view stays the binding's root.
        val view = inflater.inflate(R.layout.activity_onboarding, parent, false)
        if (attachToParent) {
            // attachToParent set to true with a null parent throws here.
            parent!!.addView(view)
        }
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button)
        if (button != null) {
            // The dummy view is optional
            val dummy = ViewBindings.findChildViewById<View>(view, R.id.dummy)
            // The layout root must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            missingId = R.id.pageIndicator
            val pageIndicator = ViewBindings.findChildViewById<ArticlePageIndicator>(view, R.id.pageIndicator)
            if (pageIndicator != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    // The same ConstraintLayout is passed twice, as the root and as a second
                    // layout field, and dummy may be null here.
                    return ActivityOnboardingBinding(layout, button, dummy, layout, pageIndicator, viewPager)
                }
            }
        }
        // missingId names the last required lookup tried: if button is found but pageIndicator is
        // not, pageIndicator is reported; dummy is never reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val instance = NewsOnboardingBindingInflater()
    }

}
