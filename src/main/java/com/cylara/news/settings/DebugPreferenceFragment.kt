/*
 * Fills a debug settings screen with diagnostic values (installation and device ids, push tokens,
 * tags, subscription URL, ad SDK version, GPP string) and wires the crash-reporting switch.
 * configurePreferences points the preference manager at a shared-preferences file named after
 * app_name before setupPreferences runs. onViewCreated then reads the injected ConfigUtils and
 * PreferenceStorage to set summaries. Several listeners only return true, which accepts the click
 * or change without further action.
 */
package com.cylara.news.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.UAirship
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.freewheel.ad.AdManager

@AndroidEntryPoint(BasePreferenceFragment::class)
class DebugPreferenceFragment : Hilt_DebugPreferenceFragment(R.xml.debug_preferences) {

    /**
     * Mirrors the "crash" switch; it is null until onViewCreated reads it, or after a change value
     * that is not a Boolean.
     */
    var crashEnabled: Boolean? = null

    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var pushNotificationHelper: PushNotificationTagsManager

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun configurePreferences() {
        // The name has to be set before setupPreferences, so that preferences read and write this
        // file rather than the default one.
        preferenceManager.sharedPreferencesName = requireContext().getString(R.string.app_name)
        setupPreferences()
    }

    override fun onViewCreated(v: View, savedState: Bundle?) {
        super.onViewCreated(v, savedState)
        // The installation id arrives asynchronously and writes the same summary that is set from
        // storage below, so whichever write runs last is shown.
        FirebaseInstallations.getInstance().id.addOnSuccessListener {
            findPreference<Preference>("uniqueDeviceId")?.setSummary(it)
        }

        findPreference<Preference>("pref_api_sub_domain")?.summary = preferenceStorage.apiSubDomain

        // Returning true marks the click as handled, so no intent attached to the preference is
        // launched.
        findPreference<Preference>("network")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { true }

        findPreference<Preference>("shareLogs")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { true }

        findPreference<Preference>("uniqueDeviceId")?.setSummary(preferenceStorage.getUniqueDeviceId())

        findPreference<Preference>("fcmToken")?.setSummary(preferenceStorage.fcmToken)

        findPreference<Preference>("subscriptionUrl")?.let { subUrlPref ->
            val deviceId = preferenceStorage.getUniqueDeviceId() ?: ""
            val notifications = configUtils.config.configurations?.weather?.notifications
            // The configured pattern is filled with appKey, device id and 3, in that order;
            // without a pattern the summary is empty.
            val subUrl = notifications?.endpoints?.subscriptionUrl?.let { urlFormat ->
                String.format(urlFormat, notifications.appKey, deviceId, 3)
            } ?: ""
            subUrlPref.setSummary(subUrl)
            // Updates the data of any intent declared for this preference, so a tap opens the same
            // URL.
            subUrlPref.intent?.setData(Uri.parse(subUrl))
        }

        findPreference<Preference>("channelId")?.setSummary(
            UAirship.shared().i.i.b() ?: ""
        )

        findPreference<Preference>("pushToken")?.setSummary(
            UAirship.shared().h.h() ?: ""
        )
        findPreference<Preference>("IABGPP_HDR_GppString")?.setSummary(preferenceStorage.gppString)

        // Sorting gives a stable alphabetical, comma-separated list.
        findPreference<Preference>("tags")?.setSummary(
            UAirship.shared().i.g().sorted().joinToString()
        )

        (AdManager.getInstance(requireContext().applicationContext) as? AdManager)?.let {
            findPreference<Preference>("pref_fw_version")?.setSummary(it.adManagerVersion)
        }

        (findPreference<Preference>("crash") as SwitchPreference).also {
            // The default of true applies when the "crash" key has never been written.
            val sharedPrefs = preferenceManager.sharedPreferences
            crashEnabled = sharedPrefs?.getBoolean("crash", true)
            it.setChecked(crashEnabled == true)
            // Returning true lets the switch save the new value, and Crashlytics collection is
            // switched to match immediately.
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                crashEnabled = newValue as? Boolean
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(crashEnabled == true)
                true
            }
        }
        // The exception escapes the click handler, so the app crashes with this message.
        findPreference<Preference>("forcecrash")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                throw RuntimeException("Forced app blowing crash ...")
            }

        (findPreference<Preference>("send_channel_id") as SwitchPreference?)?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                true
            }
        (findPreference<Preference>("pref_show_onboarding_for_testing") as SwitchPreference?)?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                true
            }

        // The icon list is only changed when the condition list exists; in an RSN market both
        // lists are disabled.
        if (findPreference<Preference>("pref_current_condition") as ListPreference? != null) {
            (findPreference<Preference>("pref_current_condition") as ListPreference?)?.apply {
                isEnabled = !MarketUtils.isRsnMarket
            }
            (findPreference<Preference>("pref_current_condition_icon") as ListPreference?)?.apply {
                isEnabled = !MarketUtils.isRsnMarket
            }
        }

    }

}
