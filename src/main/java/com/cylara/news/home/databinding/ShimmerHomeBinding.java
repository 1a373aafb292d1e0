/*
 * Wraps an already inflated shimmer placeholder so getRoot hands it back typed as NbcShimmerView.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.ui.view.NbcShimmerView;

/** View binding of layout/shimmer_home: the placeholder shown while the home screen loads. */
public final class ShimmerHomeBinding implements ViewBinding {
  @NonNull
  private final NbcShimmerView rootView;

  private ShimmerHomeBinding(@NonNull NbcShimmerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NbcShimmerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerHomeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException unless the view is an NbcShimmerView; the check above it
    // gives a NullPointerException naming the argument.
    return new ShimmerHomeBinding((NbcShimmerView) rootView);
  }
}
