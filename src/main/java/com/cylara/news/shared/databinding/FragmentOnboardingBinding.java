/*
 * Binds fragment_onboarding, and unlike the other bindings here it has no bind method. inflate
 * casts the inflated root to ConstraintLayout, and the private constructor then looks up all six
 * children itself. Each child comes from findViewById on the root, which searches the root's whole
 * subtree, so a view nested inside another container is still found.
 */
package com.cylara.news.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_onboarding (news, video and alert pages). */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final TextView titleView;
  @NonNull public final TextView descriptionView;
  @NonNull public final TextView subtitleView;
  @NonNull public final View subtitleDivider;
  @NonNull public final ImageView imageView;
  @NonNull public final RecyclerView tagList;

  /**
   * Only inflate calls this constructor, so each instance wraps a freshly inflated layout.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout root) {
    this.rootView = root;
    this.titleView = root.findViewById(R.id.titleView);
    this.descriptionView = root.findViewById(R.id.descriptionView);
    this.subtitleView = root.findViewById(R.id.subtitleView);
    this.subtitleDivider = root.findViewById(R.id.subtitleDivider);
    this.imageView = root.findViewById(R.id.imageView);
    this.tagList = root.findViewById(R.id.tagList);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view was inflated unattached, so root is the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentOnboardingBinding((ConstraintLayout) root);
  }
}
