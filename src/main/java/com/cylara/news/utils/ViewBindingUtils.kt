/*
 * Binds onboarding fields onto their views and finds a ConstraintLayout within a view.
 */
package com.cylara.news.utils

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.shared.databinding.FragmentOnboardingBinding
import com.nbcuni.telemundostations.puertorico.R

fun FragmentOnboardingBinding.bindOnboarding(model: OnBoardingViewModel) {
    titleView.text = model.title
    descriptionView.text = model.description
    // A non-empty subtitle shows the subtitle and divider and hides the image; an empty one does
    // the opposite. The image resource is set either way.
    model.subtitle.isNotEmpty().let { isSubtitle ->
        subtitleView.text = model.subtitle
        subtitleView.visibility = if (isSubtitle) View.VISIBLE else View.GONE
        subtitleDivider.visibility = if (isSubtitle) View.VISIBLE else View.GONE
        imageView.setImageResource(model.imageRes)
        imageView.visibility = if (isSubtitle) View.GONE else View.VISIBLE
    }
}

fun View.findConstraintLayout(): ConstraintLayout {
    return if (this is ConstraintLayout) {
        this
    } else {
        // When this is not a ConstraintLayout, looks up the descendant with id constraint; the !!
        // throws if none exists.
        findViewById(R.id.constraint)!!
    }
}
