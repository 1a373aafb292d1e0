/*
 * Binds the watch screen: a LinearLayout root with a logo image, a FrameLayout for the player, two
 * ComposeViews for the lead video and the guide, and a retry view. The constructor is private, so
 * instances come only from bind on an existing tree, or from inflate, which delegates to bind.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.cylara.news.core.ui.view.RetryView;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_watch (WatchFragment). */
public final class FragmentWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fastLogo;

  @NonNull
  public final FrameLayout player;

  @NonNull
  public final ComposeView leadVideo;

  @NonNull
  public final ComposeView fastGuide;

  @NonNull
  public final RetryView retry;

  /**
   * Being private, the constructor forces every instance through bind's lookups.
   */
  private FragmentWatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView fastLogo,
      @NonNull FrameLayout player, @NonNull ComposeView leadVideo, @NonNull ComposeView fastGuide,
      @NonNull RetryView retry) {
    this.rootView = rootView;
    this.fastLogo = fastLogo;
    this.player = player;
    this.leadVideo = leadVideo;
    this.fastGuide = fastGuide;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, and parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_watch, parent, false);
    if (attachToParent) {
      // If parent is null this call throws NullPointerException, because no null check is done
      // before it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchBinding bind(@NonNull View rootView) {
    // Each child is fetched with findViewById, which returns null for an id not in the tree, and
    // the @NonNull fields store whatever comes back. The root cast throws if the layout root is
    // not a LinearLayout.
    return new FragmentWatchBinding((LinearLayout) rootView, rootView.findViewById(R.id.fastLogo),
        rootView.findViewById(R.id.player), rootView.findViewById(R.id.leadVideo),
        rootView.findViewById(R.id.fastGuide), rootView.findViewById(R.id.retry));
  }
}
