/*
 * Holds the onboarding screen's views: a MaterialButton, an inner ConstraintLayout, a page
 * indicator and a ViewPager2 under a ConstraintLayout root. There is no inflate or bind, so the
 * caller finds each view and passes all five to the public constructor.
 */
package com.cylara.news.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator;
import com.google.android.material.button.MaterialButton;

/** View binding of layout/rsn_activity_onboarding (built by RsnOnboardingInflater). */
public final class RsnActivityOnboardingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final MaterialButton button;
  @NonNull public final ConstraintLayout layoutOnboarding;
  @NonNull public final ArticlePageIndicator pageIndicator;
  @NonNull public final ViewPager2 viewPager;

  /**
   * Nothing here checks that layoutOnboarding differs from rootView or that the children belong to
   * it; the caller's lookups decide both.
   */
  public RsnActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout layoutOnboarding, @NonNull ArticlePageIndicator pageIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.button = button;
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
