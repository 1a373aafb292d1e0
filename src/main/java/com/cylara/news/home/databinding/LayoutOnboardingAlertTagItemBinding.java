/*
 * Binds a tag item: a FrameLayout root holding one TextView. The private constructor finds the
 * text view itself, so inflate is the only way in and there is no separate bind.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/layout_onboarding_alert_tag_item: a category header of the alert topics. */
public final class LayoutOnboardingAlertTagItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView tag;

  private LayoutOnboardingAlertTagItemBinding(@NonNull FrameLayout root) {
    this.rootView = root;
    // findViewById returns null if the id is missing, and the @NonNull tag field keeps whatever
    // comes back.
    this.tag = root.findViewById(R.id.tag);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingAlertTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FrameLayout root = (FrameLayout) inflater.inflate(
        R.layout.layout_onboarding_alert_tag_item, parent, false);
    // A null parent skips attaching without throwing, even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new LayoutOnboardingAlertTagItemBinding(root);
  }
}
