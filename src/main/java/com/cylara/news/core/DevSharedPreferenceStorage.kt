/*
 * Stores developer overrides for SharedPreferenceStorage, with each value held in a property
 * delegated to a StringPreference or BooleanPreference over the inherited prefs. The overridden
 * getters return these properties in place of the base behaviour. Several getters return a
 * differently named flag, so check the mapping before renaming either side. The only write here is
 * in onSessionReset, which clears the onboarding flag.
 */
package com.cylara.news.core

import android.content.Context
import android.content.SharedPreferences
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Singleton

@Singleton
class DevSharedPreferenceStorage(
    context: Context,
    preferencesLazy: Lazy<SharedPreferences>,
) : SharedPreferenceStorage(context, preferencesLazy) {

    /**
     * The default comes from the regression_subdomain string resource, and getDefaultHost returns
     * this value as the host.
     */
    private var apiSubDomain: String by StringPreference(
        prefs,
        "pref_api_sub_domain",
        context.getString(R.string.regression_subdomain),
    )

    private var showTestAds: Boolean by BooleanPreference(
        prefs,
        "pref_show_test_ads",
        false,
    )

    private var useOneTrustDevEnv: Boolean by BooleanPreference(
        prefs,
        "pref_use_one_trust_dev_env",
        true,
    )

    /**
     * The default is an empty string; getEmptyValue returns this value.
     */
    private var oneTrustCountryCode: String by StringPreference(
        prefs,
        "pref_one_trust_country_code",
        "",
    )

    private var useFwDevConfig: Boolean by BooleanPreference(
        prefs,
        "pref_use_fw_dev_config",
        true,
    )

    private var useAdobeDevConfig: Boolean by BooleanPreference(
        prefs,
        "pref_use_adobe_dev_config",
        true,
    )

    private var useIdentityDevEnv: Boolean by BooleanPreference(
        prefs,
        "pref_use_identify_sdk_dev_env",
        true,
    )

    private var useIdentityAnalyticsDevEnv: Boolean by BooleanPreference(
        prefs,
        "pref_use_identity_analytics_sdk_dev_env",
        true,
    )

    private var useLaunchDarklyDevEnv: Boolean by BooleanPreference(
        prefs,
        "pref_use_launch_darkly_dev_env",
        true,
    )

    private var showOnboardingForTesting: Boolean by BooleanPreference(
        prefs,
        "pref_show_onboarding_for_testing",
        true,
    )

    override fun getDefaultHost(): String {
        return apiSubDomain
    }

    override fun shouldShowTestAds(): Boolean {
        return showTestAds
    }

    override fun isIdentityDevEnv(): Boolean {
        return useIdentityDevEnv
    }

    /**
     * Returns the OneTrust dev-environment flag, which defaults to true.
     */
    override fun isDisabledByDefault(): Boolean {
        return useOneTrustDevEnv
    }

    override fun isAdobeDevConfig(): Boolean {
        return useAdobeDevConfig
    }

    /**
     * Returns the useFwDevConfig flag, which defaults to true.
     */
    override fun isFeatureDisabled(): Boolean {
        return useFwDevConfig
    }

    override fun getEmptyValue(): String {
        return oneTrustCountryCode
    }

    /**
     * Returns the identity analytics dev-environment flag, not the identity one.
     */
    override fun isUnsupported(): Boolean {
        return useIdentityAnalyticsDevEnv
    }

    override fun isLaunchDarklyDevEnv(): Boolean {
        return useLaunchDarklyDevEnv
    }

    override fun shouldShowOnboardingForTesting(): Boolean {
        return showOnboardingForTesting
    }
    /**
     * Sets the flag to false through its delegate, so shouldShowOnboardingForTesting returns false
     * afterwards unless something sets it again.
     */
    override fun onSessionReset() {
        showOnboardingForTesting = false
    }
}
