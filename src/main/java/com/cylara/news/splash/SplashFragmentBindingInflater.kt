/*
 * Builds the splash screen's view binding from fragment_splash and requires a RetryView with ID
 * retry and a FrameLayout with ID shimmer under a ConstraintLayout root.
 */
package com.cylara.news.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.home.databinding.FragmentSplashBinding
import com.nbcuni.telemundostations.puertorico.R
import android.widget.FrameLayout
import unnamed.ErrorReporter

object SplashFragmentBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSplashBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSplashBinding {
        val root = inflater.inflate(R.layout.fragment_splash, container, false)
        // A true attachToParent requires a non-null container.
        if (attachToParent) container!!.addView(root)
        // missingId always names the first required view not yet found. It starts at retry and
        // moves to shimmer only after retry is found, so with retry present and shimmer absent the
        // error names shimmer.
        var missingId = R.id.retry
        val retry = ViewBindings.findChildViewById<RetryView>(root, R.id.retry)
        if (retry != null) {
            missingId = R.id.shimmer
            val shimmer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.shimmer)
            if (shimmer != null) {
                return FragmentSplashBinding(root as ConstraintLayout, retry, shimmer)
            }
        }
        // This is reached only when a lookup fails. fail cannot return normally, since nothing
        // follows it in a function that must return a binding.
        ErrorReporter.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
