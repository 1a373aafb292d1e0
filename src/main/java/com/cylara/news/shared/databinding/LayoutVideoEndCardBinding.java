/*
 * Binds the video end card from a root that is already inflated, through bind alone, since there
 * is no inflate. The private constructor looks up every child with findViewById and wraps each of
 * the four entries, nextVideo and suggestedVideo1 to 3, in its own LayoutVideoEndCardItemBinding.
 * nextVideo and suggestedVideo3 go through bindOrNull and end up null when absent. suggestedVideo1
 * and suggestedVideo2 go through bind, which reads children from the view it is given.
 */
package com.cylara.news.shared.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/**
 * View binding of layout/layout_video_end_card (and its tablet fullscreen variant). The nullable
 * fields are views only some variants have.
 */
public final class LayoutVideoEndCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tvPlayIcon;

  @NonNull
  public final TextView flyoutTimer;

  @Nullable
  public final LayoutVideoEndCardItemBinding nextVideo;

  @NonNull
  public final LayoutVideoEndCardItemBinding suggestedVideo1;

  @NonNull
  public final LayoutVideoEndCardItemBinding suggestedVideo2;

  @Nullable
  public final LayoutVideoEndCardItemBinding suggestedVideo3;

  @Nullable
  public final ImageView thumbnail;

  @Nullable
  public final TextView nextVideoDuration;

  @Nullable
  public final TextView nextVideoTitle;

  @Nullable
  public final View watchMoreVisibility;

  private LayoutVideoEndCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.container = rootView.findViewById(R.id.container);
    this.closeIcon = rootView.findViewById(R.id.closeIcon);
    this.cancel = rootView.findViewById(R.id.cancel);
    this.tvPlayIcon = rootView.findViewById(R.id.tvPlayIcon);
    this.flyoutTimer = rootView.findViewById(R.id.flyoutTimer);
    // bindOrNull returns null when findViewById finds no nextVideo, so a variant without it still
    // binds.
    this.nextVideo = LayoutVideoEndCardItemBinding.bindOrNull(rootView.findViewById(R.id.nextVideo));
    // bind calls findViewById on the view it receives, so a layout variant without suggestedVideo1
    // or suggestedVideo2 fails here with a NullPointerException instead of leaving the field null.
    this.suggestedVideo1 = LayoutVideoEndCardItemBinding.bind(rootView.findViewById(R.id.suggestedVideo1));
    this.suggestedVideo2 = LayoutVideoEndCardItemBinding.bind(rootView.findViewById(R.id.suggestedVideo2));
    this.suggestedVideo3 = LayoutVideoEndCardItemBinding.bindOrNull(rootView.findViewById(R.id.suggestedVideo3));
    this.thumbnail = rootView.findViewById(R.id.thumbnail);
    this.nextVideoDuration = rootView.findViewById(R.id.nextVideoDuration);
    this.nextVideoTitle = rootView.findViewById(R.id.nextVideoTitle);
    this.watchMoreVisibility = rootView.findViewById(R.id.watchMoreVisibility);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoEndCardBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new LayoutVideoEndCardBinding((ConstraintLayout) rootView);
  }
}
