/*
 * Binds one video entry of the end card, a LinearLayout holding a container, a thumbnail and a
 * title. bind casts the root and looks up the three children. bindOrNull lets callers pass a
 * lookup result that may be missing and get null back instead of a binding.
 */
package com.cylara.news.shared.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/layout_video_end_card_item (one video of the end card). */
public final class LayoutVideoEndCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final ImageView endCardThumbnail;

  @NonNull
  public final TextView endCardTitle;

  private LayoutVideoEndCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull ImageView endCardThumbnail,
      @NonNull TextView endCardTitle) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.endCardThumbnail = endCardThumbnail;
    this.endCardTitle = endCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static LayoutVideoEndCardItemBinding bindOrNull(@Nullable View rootView) {
    // For example, a findViewById result of null for an absent entry yields null here. Any
    // non-null view is handed to bind and must be a LinearLayout.
    return rootView == null ? null : bind(rootView);
  }

  @NonNull
  public static LayoutVideoEndCardItemBinding bind(@NonNull View rootView) {
    return new LayoutVideoEndCardItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.layoutContainer), rootView.findViewById(R.id.endCardThumbnail),
        rootView.findViewById(R.id.endCardTitle));
  }
}
