package com.cylara.news.onboarding

import com.cylara.news.data.room.model.Tag

/** Told when the user switches an alert topic on or off. */
fun interface OnboardingAlertListener {
    fun onTagChecked(tag: Tag, isChecked: Boolean)
}
