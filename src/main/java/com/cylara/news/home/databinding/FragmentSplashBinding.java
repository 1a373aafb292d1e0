/*
 * Holds the three views of the splash layout: the ConstraintLayout root, a retry view and a
 * FrameLayout used for the shimmer placeholder. It has no inflate or bind of its own, so whoever
 * constructs it must pass views already found in one inflated tree.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.core.ui.view.RetryView;

/** View binding of layout/fragment_splash; SplashFragmentBindingInflater inflates and binds it. */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RetryView retry;

  @NonNull
  public final FrameLayout shimmer;

  public FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull RetryView retry,
      @NonNull FrameLayout shimmer) {
    // getRoot hands back this same instance, and nothing here checks that retry and shimmer lie
    // inside it.
    this.rootView = rootView;
    this.retry = retry;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
