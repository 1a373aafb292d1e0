package com.cylara.news.config

/**
 * The stored state that decides where the app goes after the config is in: onboarding or home.
 */
interface IConfigDataStore {
    /** True once the user has finished the onboarding pages. */
    fun hasCompletedOnboarding(): Boolean

    /** True when a finished onboarding must be shown again (it was done under another major version). */
    fun needsOnboardingAgain(): Boolean
}
