/*
 * Binds one alert item whose entire layout is a SwitchCompat, so the switch is also the root. Only
 * inflate creates instances, through the private constructor.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/layout_onboarding_alert_list_item: one alert topic switch. */
public final class LayoutOnboardingAlertListItemBinding implements ViewBinding {
  @NonNull public final SwitchCompat switchCompat;

  private LayoutOnboardingAlertListItemBinding(@NonNull SwitchCompat root) {
    this.switchCompat = root;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return switchCompat;
  }

  @NonNull
  public static LayoutOnboardingAlertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A root that is not a SwitchCompat makes this cast throw ClassCastException.
    SwitchCompat root = (SwitchCompat) inflater.inflate(
        R.layout.layout_onboarding_alert_list_item, parent, false);
    // Here a null parent simply skips attaching even when attachToParent is true. The Kotlin
    // bindings instead assert that parent is non-null.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new LayoutOnboardingAlertListItemBinding(root);
  }
}
