/*
 * Backs each PreferenceFacade value with one key in the file that AppDependencyProvider opens,
 * through the delegates in Preferences.kt. The file is reached through two Lazy layers, so
 * constructing the facade touches no disk; the first property read or write opens it. Reads give
 * the stored value or the listed default, and setters store with apply. The dev-environment
 * switches are vals, so this class only reads them.
 */
package com.cylara.news.core

import android.content.SharedPreferences
import com.cylara.news.PreferenceFacade

/**
 * Keeps the [PreferenceFacade] values in the default preferences file. The consent keys are the
 * fixed names the ad and privacy libraries read and write there.
 */
class DefaultPreferenceFacade(
    appDependencyProvider: Lazy<AppDependencyProvider>
) : PreferenceFacade {

    private companion object {
        const val KEY_OPT_OUT_STATUS = "pref_opt_out_status"
        const val KEY_US_PRIVACY = "IABUSPrivacy_String"
        const val KEY_GPP_STRING = "IABGPP_HDR_GppString"
        const val KEY_API_SUB_DOMAIN = "pref_api_sub_domain"
        const val KEY_IN_APP_MESSAGES = "pref_in_app_messages_enabled"
        const val KEY_APP_LAUNCHED = "pref_app_launched"
        const val KEY_IDENTITY_STAGE = "pref_use_identify_sdk_dev_env"
        const val KEY_IDENTITY_ANALYTICS_TEST = "pref_use_identity_analytics_sdk_dev_env"
        const val KEY_LAUNCH_DARKLY_TEST = "pref_use_launch_darkly_dev_env"
        const val KEY_BREAKING_MESSAGE_STATE = "pref_breaking_message_state"
        const val KEY_EXCLUSIVE_MESSAGE_STATE = "pref_exclusive_message_state"
        const val KEY_BROADCAST_MESSAGE_STATE = "pref_broadcast_message_state"
        const val DEFAULT_US_PRIVACY = "1YNN"
        const val DEFAULT_SUB_DOMAIN = "www"
    }

    /**
     * All delegates share this one Lazy, so the provider and its file are resolved once, on the
     * first property access.
     */
    private val preferences: Lazy<SharedPreferences> =
        lazy { appDependencyProvider.value.sharedPreferences }

    override var optOutStatus: Int by IntPreference(preferences, KEY_OPT_OUT_STATUS, 0)

    /**
     * Gives 1YNN, the not-opted-out US-privacy value, until a string is stored under the key.
     */
    override var usPrivacyString: String by StringPreference(preferences, KEY_US_PRIVACY, DEFAULT_US_PRIVACY)

    /**
     * Has a null default, so it reads null rather than an empty string while the key is absent.
     */
    override val gppString: String? by StringPreference(preferences, KEY_GPP_STRING, null)

    /**
     * Reads www until another subdomain is stored.
     */
    override val apiSubDomain: String by StringPreference(preferences, KEY_API_SUB_DOMAIN, DEFAULT_SUB_DOMAIN)

    /**
     * Defaults to true, so a fresh install counts in-app messages as enabled.
     */
    private var inAppMessagesEnabled: Boolean by BooleanPreference(preferences, KEY_IN_APP_MESSAGES, true)

    private var appLaunched: Boolean by BooleanPreference(preferences, KEY_APP_LAUNCHED, false)

    /**
     * These three switches read false unless the key holds true.
     */
    private val stageEnvironment: Boolean by BooleanPreference(preferences, KEY_IDENTITY_STAGE, false)

    private val analyticsTest: Boolean by BooleanPreference(preferences, KEY_IDENTITY_ANALYTICS_TEST, false)

    private val launchDarklyTest: Boolean by BooleanPreference(preferences, KEY_LAUNCH_DARKLY_TEST, false)

    /**
     * The three message states read 0 until their setters below store a value.
     */
    private var breakingState: Int by IntPreference(preferences, KEY_BREAKING_MESSAGE_STATE, 0)

    private var exclusiveState: Int by IntPreference(preferences, KEY_EXCLUSIVE_MESSAGE_STATE, 0)

    private var broadcastState: Int by IntPreference(preferences, KEY_BROADCAST_MESSAGE_STATE, 0)

    override fun isCollectionInAppMessageToggledOff(): Boolean = inAppMessagesEnabled

    /**
     * Stores true; this class never sets it back to false.
     */
    override fun setAppLaunched() {
        appLaunched = true
    }

    override fun isStageEnvironment(): Boolean = stageEnvironment

    override fun isAnalyticsTest(): Boolean = analyticsTest

    override fun isLaunchDarklyTest(): Boolean = launchDarklyTest

    override fun setBreakingMessageState(state: Int) {
        breakingState = state
    }

    override fun setExclusiveMessageState(state: Int) {
        exclusiveState = state
    }

    override fun setBroadcastMessageState(state: Int) {
        broadcastState = state
    }
}
