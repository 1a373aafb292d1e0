/*
 * Holds the views of one onboarding page. bind casts the given root to ConstraintLayout, and the
 * private constructor finds the title, description and image by id once and stores them.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_onboarding as the weather page uses it (card views only). */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout constraintLayout;
  @NonNull public final TextView titleView;
  @NonNull public final TextView descriptionView;
  @NonNull public final ImageView imageView;

  /**
   * The root is stored as constraintLayout, which getRoot returns. There is no separate rootView
   * field.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout root) {
    this.constraintLayout = root;
    this.titleView = root.findViewById(R.id.titleView);
    this.descriptionView = root.findViewById(R.id.descriptionView);
    this.imageView = root.findViewById(R.id.imageView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new FragmentOnboardingBinding((ConstraintLayout) rootView);
  }
}
