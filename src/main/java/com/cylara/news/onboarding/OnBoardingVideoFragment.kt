/*
 * Shows the video page of onboarding, working like the news page but binding the shared layout to
 * OnBoardingViewModel.video. After a configuration change it reapplies the constraints cloned from
 * fragment_onboarding when adapt-to-dark-mode is on.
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

class OnBoardingVideoFragment : NbcFragment<FragmentOnboardingBinding>(0, FragmentOnboardingBinding::inflate) {
    /**
     * Created on first access in onViewCreated, so requireContext runs only once the fragment is
     * attached, and a recreated fragment builds its own.
     */
    private val viewModel: OnBoardingViewModel by lazy { OnBoardingViewModel.video(requireContext()) }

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
