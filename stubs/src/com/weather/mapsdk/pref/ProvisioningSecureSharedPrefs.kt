// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.pref

import android.content.Context
import android.content.SharedPreferences

/** The map SDK's private preferences: device id, cached radar status and how long caches last. */
object ProvisioningSecureSharedPrefs {
    private const val FILE = "twc_mapsdk_provisioning"
    private var preferences: SharedPreferences? = null

    /** How long cached provisioning data stays fresh; 24 hours until the service says otherwise. */
    var cacheDurationMs: Long = 24L * 60L * 60L * 1000L

    /** Binds the preferences to the app's storage; call once before use. */
    fun init(context: Context) {
        if (preferences == null) {
            preferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        }
    }

    val sharedPreferences: SharedPreferences
        get() = preferences ?: throw IllegalStateException("ProvisioningSecureSharedPrefs.init(context) was not called")

    /** Stores the raw radar status answer and when it was stored. */
    fun saveRadarInfo(json: String) {
        sharedPreferences.edit()
            .putString("radar_info_response", json)
            .putLong("radar_info_timestamp", System.currentTimeMillis())
            .apply()
    }
}
