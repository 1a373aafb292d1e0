package com.cylara.news

/**
 * Stored settings that [com.cylara.news.core.SharedPreferenceStorage] does not keep under its own
 * keys: consent values written for the ad and privacy libraries, the environment switches of the
 * debug settings, and a few one-off flags. [com.cylara.news.core.DefaultPreferenceFacade] keeps
 * them in the same default preferences file.
 */
interface PreferenceFacade {

    /**
     * 1 after the user opted out in the consent centre, else 0.
     */
    var optOutStatus: Int

    /**
     * The IAB US-privacy string; "1YNN" until the consent centre writes another value.
     */
    var usPrivacyString: String

    /**
     * The IAB GPP header string the consent library keeps in the default preferences, or null when
     * it has written none.
     */
    val gppString: String?

    /**
     * The subdomain in front of the API host, "www" unless a debug setting stored another.
     */
    val apiSubDomain: String

    /**
     * True (the default) while Firebase in-app messages may be shown; false suppresses them.
     */
    fun isCollectionInAppMessageToggledOff(): Boolean

    /**
     * Records that the app went past onboarding once. Nothing resets it.
     */
    fun setAppLaunched()

    /** True when the sign-in service runs against its staging environment. */
    fun isStageEnvironment(): Boolean

    /** True when the sign-in analytics run in their test environment. */
    fun isAnalyticsTest(): Boolean

    /** True when the feature-flag client uses its test key. */
    fun isLaunchDarklyTest(): Boolean

    /** Stores the display state of the current breaking-news message (0 when it is new). */
    fun setBreakingMessageState(state: Int)

    /** Stores the display state of the current exclusive message (0 when it is new). */
    fun setExclusiveMessageState(state: Int)

    /** Stores the display state of the current broadcast message (0 when it is new). */
    fun setBroadcastMessageState(state: Int)
}
