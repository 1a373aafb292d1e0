/*
 * Binds the settings screen: a LinearLayout root with a toolbar, alert and notification entries,
 * the weather-unit choice, video autoplay, privacy and legal entries, and the app version text.
 * The private constructor does all lookups itself, so inflate is the only way to build one and
 * there is no bind for an existing tree. Callers get each view through a public final field.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/settings_fragment. */
public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView newsAlerts;
  @NonNull public final TextView weatherLocationAlerts;
  @NonNull public final TextView ongoingNotificationText;
  @NonNull public final SwitchCompat ongoingNotificationSwitch;
  @NonNull public final TextView alertWeatherNotificationMessage;
  @NonNull public final LinearLayout alertWeatherNotificationInterval;
  @NonNull public final TextView alertWeatherNotificationIntervalCurrent;
  @NonNull public final TextView titleWeatherUnits;
  @NonNull public final LinearLayout temperateUnitChange;
  @NonNull public final RadioGroup temperatureRadioGroup;
  @NonNull public final SwitchCompat videoAutoPlay;
  @NonNull public final LinearLayout doNotSellMyPersonalInfo;
  @NonNull public final TextView doNotSellMyPersonalInfoText;
  @NonNull public final ImageView doNotSellMyPersonalInfoIcon;
  @NonNull public final TextView termsOfService;
  @NonNull public final TextView privacyPolicy;
  @NonNull public final TextView caNotice;
  @NonNull public final TextView adSolutions;
  @NonNull public final TextView closedCaptioningFaq;
  @NonNull public final TextView generalFeedback;
  @NonNull public final TextView appVersion;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.newsAlerts = rootView.findViewById(R.id.news_alerts);
    this.weatherLocationAlerts = rootView.findViewById(R.id.weather_location_alerts);
    this.ongoingNotificationText = rootView.findViewById(R.id.ongoing_notification_text);
    this.ongoingNotificationSwitch = rootView.findViewById(R.id.ongoing_notification_switch);
    this.alertWeatherNotificationMessage = rootView.findViewById(R.id.alert_weather_notification_message);
    // The interval entry is a LinearLayout, and its current value is a separate TextView found by
    // its own id, so showing a new interval means setting that TextView, not the row.
    this.alertWeatherNotificationInterval = rootView.findViewById(R.id.alert_weather_notification_interval);
    this.alertWeatherNotificationIntervalCurrent = rootView.findViewById(R.id.alert_weather_notification_interval_current);
    this.titleWeatherUnits = rootView.findViewById(R.id.title_weather_units);
    this.temperateUnitChange = rootView.findViewById(R.id.temperate_unit_change);
    // The RadioGroup is looked up by its own id, apart from the temperateUnitChange row.
    this.temperatureRadioGroup = rootView.findViewById(R.id.temperature_radio_group);
    this.videoAutoPlay = rootView.findViewById(R.id.video_auto_play);
    // The do-not-sell entry is found as three views, the row, its text and its icon, each by its
    // own id, so each can be changed alone.
    this.doNotSellMyPersonalInfo = rootView.findViewById(R.id.do_not_sell_my_personal_info);
    this.doNotSellMyPersonalInfoText = rootView.findViewById(R.id.do_not_sell_my_personal_info_text);
    this.doNotSellMyPersonalInfoIcon = rootView.findViewById(R.id.do_not_sell_my_personal_info_icon);
    this.termsOfService = rootView.findViewById(R.id.terms_of_service);
    this.privacyPolicy = rootView.findViewById(R.id.privacy_policy);
    this.caNotice = rootView.findViewById(R.id.ca_notice);
    this.adSolutions = rootView.findViewById(R.id.ad_solutions);
    this.closedCaptioningFaq = rootView.findViewById(R.id.closed_captioning_faq);
    this.generalFeedback = rootView.findViewById(R.id.general_feedback);
    this.appVersion = rootView.findViewById(R.id.app_version);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the settings layout's root. With
    // attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout root to be a LinearLayout, matching the type of the rootView
    // field.
    return new SettingsFragmentBinding((LinearLayout) root);
  }
}
