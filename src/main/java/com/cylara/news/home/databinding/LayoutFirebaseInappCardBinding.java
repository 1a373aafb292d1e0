/*
 * Holds the views of an in-app message card: a ConstraintLayout root with a close icon, an
 * indicator, two MaterialButtons, and title and subject text. There is no inflate or bind here, so
 * the caller looks up the views and passes them to the public constructor.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/layout_firebase_inapp_card; NBCInAppMessageDisplay binds it. */
public final class LayoutFirebaseInappCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * This is the only nullable view; a caller may pass null for it, so readers must check it before
   * use.
   */
  @Nullable
  public final View indicator;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView title;

  public LayoutFirebaseInappCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @Nullable View indicator, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull TextView subject, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.indicator = indicator;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subject = subject;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
