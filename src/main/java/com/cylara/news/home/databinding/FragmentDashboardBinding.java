/*
 * Holds the dashboard's ComposeView. The public constructor stores rootView and composeView
 * separately, so a caller passes the same view twice when they are one.
 */
package com.cylara.news.home.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/fragment_dashboard, whose only view is its root ComposeView. */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  public FragmentDashboardBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }
}
