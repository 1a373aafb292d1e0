package com.cylara.news.core

/**
 * The stored settings that the consent receiver, the push service and the weather screens read and
 * write. [com.cylara.news.PreferenceStorage] extends this interface, so the one
 * [SharedPreferenceStorage] object serves both.
 */
interface PreferenceStorage {

    /**
     * 1 when the user opted out of the sale of personal data through the consent centre, else 0.
     */
    var optOutStatus: Int

    /**
     * The IAB US-privacy string, for example "1YNN" (not opted out) or "1YYN" (opted out).
     */
    var usPrivacyString: String

    /**
     * The last Firebase Cloud Messaging registration token handed to the app, or null before one
     * arrives.
     */
    var fcmToken: String?

    /**
     * True when temperatures are shown in Fahrenheit (imperial units), false for Celsius.
     */
    fun isImperialUnit(): Boolean

    /**
     * The name of the graph type last chosen on the hourly chart, or null or empty when none was
     * chosen.
     */
    fun getHourlyGraphType(): String?
}
