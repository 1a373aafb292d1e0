package com.cylara.news.onboarding

import com.cylara.news.home.databinding.ActivityOnboardingBinding
import com.cylara.news.home.databinding.RsnActivityOnboardingBinding
import dagger.hilt.android.AndroidEntryPoint

/** The onboarding pager of the news markets (layout/activity_onboarding); splash routes here. */
@AndroidEntryPoint(OnBoardingFragment::class)
class NewsOnBoardingFragment :
    Hilt_NewsOnBoardingFragment<ActivityOnboardingBinding>(NewsOnboardingBindingInflater.instance)

/** The onboarding pager of the RSN markets (layout/rsn_activity_onboarding). */
@AndroidEntryPoint(OnBoardingFragment::class)
class RSNOnboardingFragment :
    Hilt_RSNOnboardingFragment<RsnActivityOnboardingBinding>({ inflater, parent, attach ->
        checkNotNull(RsnOnboardingInflater(inflater, parent, attach)) { "rsn_activity_onboarding lacks a view" }
    })
