/*
 * Binds the debug settings screen. inflate builds the layout and casts its root to LinearLayout.
 * The private constructor then looks up the toolbar, debug container and version text with
 * findViewById, so each lookup happens once, when the binding is made.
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

/** View binding of layout/fragment_debug_settings. */
public final class FragmentDebugSettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final FrameLayout debugContainer;
  @NonNull public final TextView appVersion;

  private FragmentDebugSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants and returns the first view whose id
    // matches.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.debugContainer = rootView.findViewById(R.id.debugContainer);
    this.appVersion = rootView.findViewById(R.id.app_version);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params. A true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentDebugSettingsBinding((LinearLayout) root);
  }
}
