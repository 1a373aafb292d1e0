/*
 * Binds the three child views of layout/activity_home: inflate creates the layout and passes its
 * root to bind, which looks up homeContainer, navigationBarBg and statusBarBg in that order and
 * wraps them with the root. The first id not found is named in a NullPointerException, so a layout
 * change that drops or renames one of these views fails at binding rather than later.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/activity_home, in the shape the view binding compiler gives it. */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView homeContainer;

  @NonNull
  public final View navigationBarBg;

  @NonNull
  public final View statusBarBg;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView homeContainer, @NonNull View navigationBarBg,
      @NonNull View statusBarBg) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.navigationBarBg = navigationBarBg;
    this.statusBarBg = statusBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; attachToParent adds it afterwards, so a true flag
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed lookup it holds the id that was
    // missing.
    int id = R.id.homeContainer;
    FragmentContainerView homeContainer = ViewBindings.findChildViewById(rootView, id);
    if (homeContainer != null) {
      id = R.id.navigationBarBg;
      View navigationBarBg = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarBg != null) {
        id = R.id.statusBarBg;
        View statusBarBg = ViewBindings.findChildViewById(rootView, id);
        if (statusBarBg != null) {
          // The root is cast to ConstraintLayout, so the layout's root must be one or a
          // ClassCastException follows.
          return new ActivityHomeBinding((ConstraintLayout) rootView, homeContainer,
              navigationBarBg, statusBarBg);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
