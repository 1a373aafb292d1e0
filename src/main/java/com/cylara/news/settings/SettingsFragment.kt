/*
 * Builds the settings screen: it loads stored preferences and player state into switches and a
 * radio group, writes changes back through PreferenceStorage and PlayerUtils, and sends row taps
 * to other destinations or to the in-app browser. In RSN markets the weather controls are hidden.
 * Otherwise the interval row's label, opacity and click handling follow the ongoing-notification
 * flag, and updateIntervalDisplay recomputes them whenever that flag changes. The fragment is
 * itself the click and checked-change listener, so onClick and onCheckedChanged branch on view
 * ids. Link rows open only after the remote configuration has loaded and supplied URLs.
 */
package com.cylara.news.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.config.ConfigUtils
import com.cylara.news.home.databinding.SettingsFragmentBinding
import com.cylara.news.network.model.config.Configurations
import com.cylara.news.network.model.config.Urls
import com.cylara.news.player.utils.PlayerUtils
import com.cylara.news.utils.MarketUtils
import com.cylara.news.weather.OngoingNotification
import com.nbcuni.telemundostations.puertorico.R
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint(NbcFragment::class)
class SettingsFragment : Hilt_SettingsFragment<SettingsFragmentBinding>(SettingsFragmentBinding::inflate),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var configUtils: ConfigUtils

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var playerUtils: PlayerUtils

    @Inject
    lateinit var ongoingNotification: OngoingNotification

    /**
     * Each control gets its initial value before its listener is attached, so setting the starting
     * checked states does not fire the save callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NavigationUI.setupWithNavController(binding.toolbar, findNavController())

        // back handler
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        // nav back button icon
        binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)

        // In RSN markets updateIntervalDisplay is not called here, so the hidden interval row
        // keeps its layout defaults.
        if (MarketUtils.isRsnMarket) {
            binding.ongoingNotificationSwitch.visibility = View.GONE
            binding.ongoingNotificationText.visibility = View.GONE
            binding.weatherLocationAlerts.visibility = View.GONE
            binding.alertWeatherNotificationMessage.visibility = View.GONE
            binding.alertWeatherNotificationInterval.visibility = View.GONE
            binding.temperateUnitChange.visibility = View.GONE
            binding.titleWeatherUnits.visibility = View.GONE
        } else {
            updateIntervalDisplay(preferenceStorage.ongoingNotificationEnabled)
        }
        val appVersion = binding.appVersion
        val alertSwitch = binding.ongoingNotificationSwitch
        val autoPlaySwitch = binding.videoAutoPlay
        val unitSwitch = binding.temperatureRadioGroup

        // The headless consent SDK provides the privacy-choices label from its domain group data.
        // optString returns an empty string when the key is missing, which the fallback below
        // handles.
        val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(requireContext())
        val otDataObject: JSONObject = otPublishersHeadlessSDK.getDomainGroupData()

        val cookieSettingButtonText =
            otDataObject.optString("CookieSettingButtonText")
        val defaultButtonText = getString(R.string.your_privacy_choices)

        // An empty SDK value shows the default text. The icon check below treats an empty SDK
        // value as the default text, so in that case the icon is shown.
        binding.doNotSellMyPersonalInfoText.text =
            if (cookieSettingButtonText.isEmpty()) defaultButtonText else cookieSettingButtonText

        // Show the icon only when the default text is used
        binding.doNotSellMyPersonalInfoIcon.visibility = if (cookieSettingButtonText.isEmpty() || cookieSettingButtonText == defaultButtonText) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Set click listener to call showPreferenceCenterUI
        binding.doNotSellMyPersonalInfo.setOnClickListener {
            otPublishersHeadlessSDK.showPreferenceCenterUI(requireActivity());
        }

        // initial unit set up
        val initialUnitButtonId =
            if (preferenceStorage.isFahrenheit) R.id.fahrenheit_button else R.id.celsius_button
        unitSwitch.check(initialUnitButtonId)

        // Only the Fahrenheit button id is tested, so any other checked id stores Celsius.
        unitSwitch.setOnCheckedChangeListener { _, checkedId ->
            preferenceStorage.isFahrenheit = checkedId == R.id.fahrenheit_button
        }

        // video autoplay switch
        autoPlaySwitch.isChecked = playerUtils.isAutoPlayEnabled()
        // Autoplay is saved through PlayerUtils, not PreferenceStorage.
        autoPlaySwitch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            playerUtils.setAutoPlayEnabled(
                checked
            )
        }
        // weather alert switch, used to control ongoing notification
        alertSwitch.isChecked = preferenceStorage.ongoingNotificationEnabled

        // These rows share onClick, which maps each view id to a URL from the loaded
        // configuration.
        binding.termsOfService.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.caNotice.setOnClickListener(this)
        binding.adSolutions.setOnClickListener(this)
        binding.closedCaptioningFaq.setOnClickListener(this)
        binding.generalFeedback.setOnClickListener(this)
        if (MarketUtils.isRsnMarket || preferenceStorage.ongoingNotificationEnabled) {
            binding.alertWeatherNotificationInterval.setOnClickListener(this)
        }

        alertSwitch.setOnCheckedChangeListener(this)

        binding.weatherLocationAlerts.setOnClickListener {
            findNavController().navigate(R.id.weatherAlertSettingsFragment)
        }

        binding.newsAlerts.setOnClickListener {
            findNavController().navigate(R.id.newsAlertsSettingsFragment)
        }

        // Tapping the version label behaves like tapping the feedback row.
        appVersion.text = getString(R.string.feedback_app_version, "8.8.1")

        appVersion.setOnClickListener {
            binding.generalFeedback.performClick()
        }
    }

    /**
     * When enabled, the row shows the current interval label at full opacity and stays clickable.
     * When disabled, it shows the off text at one-third opacity and its click listener is removed.
     * It is called during setup, from the switch handler and after a choice in the interval
     * dialog.
     */
    fun updateIntervalDisplay(enabled: Boolean) {
        if (enabled) {
            binding.alertWeatherNotificationIntervalCurrent.text = intervalLabel
            binding.alertWeatherNotificationInterval.alpha = 1f
            binding.alertWeatherNotificationInterval.setOnClickListener(this)
        } else {
            binding.alertWeatherNotificationIntervalCurrent.text = getString(R.string.off_text)
            binding.alertWeatherNotificationInterval.alpha = 0.33f
            binding.alertWeatherNotificationInterval.setOnClickListener(null)
        }
    }

    /**
     * Looks up the label at the same index as the stored interval in the parallel arrays. For
     * example, if the stored value equals the third entry of interval_times, the third entry of
     * ongoing_notification_choices is returned. If nothing matches, it writes the default interval
     * back to storage and returns the default label, so reading this property can change stored
     * state.
     */
    val intervalLabel: String?
        get() {
            val labels =
                context?.resources?.getStringArray(R.array.ongoing_notification_choices)
            val intervals = context?.resources?.getIntArray(R.array.interval_times)
            val pref = preferenceStorage.ongoingNotificationInterval
            if (intervals != null) {
                for (i in intervals.indices) {
                    if (intervals[i] == pref) {
                        return labels?.get(i)
                    }
                }
            }
            // This also runs when the context is null and the arrays could not be read. In that
            // case defaultInt is null and nothing is stored.
            val defaultInt = context?.resources?.getInteger(R.integer.default_ongoing_refresh)
            if (defaultInt != null) {
                preferenceStorage.ongoingNotificationInterval = defaultInt
            }
            return getString(R.string.default_ongoing_refresh)
        }

    /**
     * Only the ongoing-notification switch is handled. The flag is saved first so that
     * updateIntervalDisplay and the start call read the new value, and then the notification is
     * started or stopped to match.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, bool: Boolean) {
        val id = compoundButton.id
        if (id == R.id.ongoing_notification_switch) {
            preferenceStorage.ongoingNotificationEnabled = bool
            updateIntervalDisplay(preferenceStorage.ongoingNotificationEnabled)
            val enabled = preferenceStorage.ongoingNotificationEnabled
            if (enabled) {
                ongoingNotification.start(requireContext(), preferenceStorage)
            } else {
                ongoingNotification.stop(requireContext())
            }
        }
    }

    /**
     * The interval row opens a list dialog, and the chosen position indexes interval_times, so
     * both arrays must keep the same order and length. It returns early, so no navigation or
     * analytics happen for this row.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.alert_weather_notification_interval) {
            val labels =
                resources.getStringArray(R.array.ongoing_notification_choices)
            val builder =
                AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.alert_weather_notification_interval_title))
                .setCancelable(true).setItems(
                    labels
                ) { _: DialogInterface?, position: Int ->
                    val ints = resources.getIntArray(R.array.interval_times)
                    preferenceStorage.ongoingNotificationInterval = ints[position]
                    updateIntervalDisplay(preferenceStorage.ongoingNotificationEnabled)
                }.create().show()
            return
        }
        // The link rows do nothing until the configuration has loaded.
        if (!configUtils.isConfigLoaded()) {
            return
        }
        val configuration: Configurations? = configUtils.configRepository().configurations()
        val urls: Urls? = configuration?.urls
        if (urls != null) {
            val url: String? = when (view.id) {
                R.id.terms_of_service -> urls.termsOfService
                R.id.privacy_policy -> urls.privacyPolicy
                R.id.ca_notice -> urls.caNotice
                R.id.ad_solutions -> urls.adSolutions
                R.id.closed_captioning_faq -> urls.closedCaptioningFaq
                R.id.general_feedback -> urls.generalFeedback
                else -> ""
            }

            // Opens the browser destination with the URL, the tapped row's text as its title and a
            // flag to show that title. The cast means every view registered with this listener
            // must be a TextView.
            if (url != null) {
                findNavController().navigate(
                    R.id.browserFragment,
                    bundleOf(
                        "args_url" to url,
                        "args_title" to (view as TextView).text,
                        "args_show_title" to true
                    )
                )
            }

            // The click is tracked whenever the configuration has URLs, even when the chosen URL
            // is null and no navigation happens.
            analyticsManager.trackClick(
                ContentType.SETTINGS,
                contentTitle = null,
                elementTitle = (view as TextView).text.toString(),
                description = null
            )
        }
    }

    companion object
}
