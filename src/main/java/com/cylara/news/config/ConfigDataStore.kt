package com.cylara.news.config

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [IConfigDataStore] read from the app's default preferences file, under the keys that
 * core.SharedPreferenceStorage writes ("pref_onboarding", "version_name").
 */
@Singleton
class ConfigDataStore @Inject constructor(
    @param:ApplicationContext private val context: Context
) : IConfigDataStore {

    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun hasCompletedOnboarding(): Boolean = preferences.getBoolean(KEY_ONBOARDING, false)

    // A version recorded under another major version means the onboarding has changed since the
    // user went through it. Nothing recorded means nothing to compare, so no second onboarding.
    override fun needsOnboardingAgain(): Boolean {
        if (!hasCompletedOnboarding()) return false
        val recorded = preferences.getString(KEY_VERSION_NAME, "").orEmpty()
        val running = runningVersion()
        if (recorded.isEmpty() || running.isEmpty()) return false
        return majorOf(recorded) != majorOf(running)
    }

    private fun runningVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: Exception) {
        ""
    }

    private fun majorOf(version: String): String = version.substringBefore('.')

    companion object {
        private const val KEY_ONBOARDING = "pref_onboarding"
        private const val KEY_VERSION_NAME = "version_name"
    }
}
