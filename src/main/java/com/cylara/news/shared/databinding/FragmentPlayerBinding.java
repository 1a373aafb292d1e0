/*
 * Binds fragment_player, whose FrameLayout root holds the player view, the end-of-video card, an
 * error text, a progress bar, two icons and a ComposeView. inflate inflates the layout unattached,
 * optionally adds it to the parent, then calls bind, which a caller can also use on a view it
 * inflated itself. bind looks up every child by id and passes them to the private constructor,
 * which only stores them.
 */
package com.cylara.news.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.player.view.EndVideoCardLayout;
import com.cylara.news.videoplayer.view.NbcPlayerView;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_player (PlayerFragment). */
public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EndVideoCardLayout endVideo;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView ivBroadcastPlay;

  @NonNull
  public final ImageView ivPlayerReturn;

  @NonNull
  public final ComposeView leadVideoImg;

  /**
   * The field name does not match its id, player_view, so search the layout for that id when
   * changing it.
   */
  @NonNull
  public final NbcPlayerView playerView;

  @NonNull
  public final ProgressBar progress;

  private FragmentPlayerBinding(@NonNull FrameLayout rootView, @NonNull EndVideoCardLayout endVideo,
      @NonNull TextView error, @NonNull ImageView ivBroadcastPlay, @NonNull ImageView ivPlayerReturn,
      @NonNull ComposeView leadVideoImg, @NonNull NbcPlayerView playerView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.endVideo = endVideo;
    this.error = error;
    this.ivBroadcastPlay = ivBroadcastPlay;
    this.ivPlayerReturn = ivPlayerReturn;
    this.leadVideoImg = leadVideoImg;
    this.playerView = playerView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // The root cast fails with ClassCastException unless the layout's root is a FrameLayout. The
    // children are passed by position, so this argument order must follow the constructor's
    // parameter order.
    return new FragmentPlayerBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.endVideo), rootView.findViewById(R.id.error),
        rootView.findViewById(R.id.ivBroadcastPlay), rootView.findViewById(R.id.ivPlayerReturn),
        rootView.findViewById(R.id.leadVideoImg), rootView.findViewById(R.id.player_view),
        rootView.findViewById(R.id.progress));
  }
}
