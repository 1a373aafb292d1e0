/*
 * Shows the news page of onboarding by binding the shared onboarding layout to a news view model,
 * and restores that layout's constraints from the layout file after a configuration change.
 */
package com.cylara.news.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.cylara.news.NbcFragment
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.shared.databinding.FragmentOnboardingBinding
import com.cylara.news.utils.bindOnboarding
import com.cylara.news.utils.findConstraintLayout
import com.nbcuni.telemundostations.puertorico.R

class OnBoardingNewsFragment : NbcFragment<FragmentOnboardingBinding>(0, FragmentOnboardingBinding::inflate) {
    /**
     * Built lazily on first use in onViewCreated, when the context is attached, and it belongs to
     * this fragment instance rather than to any shared scope.
     */
    private val viewModel: OnBoardingViewModel by lazy { OnBoardingViewModel.news(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindOnboarding(viewModel)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isAdaptToDarkModeOn()) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireContext(), R.layout.fragment_onboarding)
            constraintSet.applyTo(binding.root.findConstraintLayout())
        }
    }

    companion object
}
