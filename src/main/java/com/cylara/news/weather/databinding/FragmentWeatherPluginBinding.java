/*
 * Gives code direct field access to the weather plugin layout's views instead of lookups by id.
 * These are the ConstraintLayout root, a ComposeView and a FrameLayout callout container. The
 * constructor only stores the three views it receives, and getRoot returns the root for the
 * fragment to attach.
 */
package com.cylara.news.weather.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_weather_plugin; PluginLandingFragmentBindingInflater inflates and binds it. */
public final class FragmentWeatherPluginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout geoCallout;

  public FragmentWeatherPluginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout geoCallout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.geoCallout = geoCallout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
