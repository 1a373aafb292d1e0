/*
 * Stores views that are already found for the onboarding screen. The public constructor only keeps
 * the root ConstraintLayout and each child it is given, and getRoot hands that root back.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/activity_onboarding (built by NewsOnboardingBindingInflater). */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final MaterialButton button;
  /**
   * Unlike the other views, dummy may be null, so callers must check it before touching it.
   */
  @Nullable public final View dummy;
  @NonNull public final ConstraintLayout layoutOnboarding;
  @NonNull public final ArticlePageIndicator pageIndicator;
  @NonNull public final ViewPager2 viewPager;

  /**
   * Nothing is looked up or checked here, so a wrong view passed in shows up only where its field
   * is first used.
   */
  public ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @Nullable View dummy, @NonNull ConstraintLayout layoutOnboarding,
      @NonNull ArticlePageIndicator pageIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.dummy = dummy;
    this.layoutOnboarding = layoutOnboarding;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
