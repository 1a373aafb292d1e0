package com.cylara.news.onboarding

import androidx.annotation.StringRes

/** What an onboarding page shows: its number, title and description. */
data class OnBoardingPageState(
    val pageNumber: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
)
