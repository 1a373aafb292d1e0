/*
 * Supplies pieces shared by the onboarding pages. An OnboardingCard is filled through its setters,
 * and bindCard then draws it into a FragmentOnboardingBinding. BindingFacade gathers the pager,
 * button, indicator and root views, so code can work with either onboarding layout.
 */
package com.cylara.news.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.extension.isLargeScreen
import com.cylara.news.home.databinding.FragmentOnboardingBinding
import com.google.android.material.button.MaterialButton

/** Base of the onboarding pages that inflate their layout by id. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    fun isLargeScreen(): Boolean = requireContext().isLargeScreen()
}

/** Title, description and picture of an onboarding page. */
class OnboardingCard {
    var title: String = ""
        private set
    var description: String = ""
        private set
    @DrawableRes
    var imageRes: Int = 0
        private set

    fun setTitle(title: String) { this.title = title }
    fun setDescription(description: String) { this.description = description }
    fun setImageResource(@DrawableRes res: Int) { imageRes = res }
}

fun FragmentOnboardingBinding.bindCard(card: OnboardingCard) {
    titleView.text = card.title
    descriptionView.text = card.description
    imageView.setImageResource(card.imageRes)
}

/** The pager views of either onboarding layout (news or RSN). */
class BindingFacade {
    /**
     * Every field is lateinit. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager2
    lateinit var button: MaterialButton
    lateinit var pageIndicator: ArticlePageIndicator
    lateinit var onboarding: ConstraintLayout
}
