/*
 * Binds the home screen. inflate builds the layout, and bind looks up the bottom navigation and
 * then the fragment container under the root. bind casts the root to ConstraintLayout only after
 * both are found. The constructor is private, so instances come only from these two factory
 * methods.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_home, in the shape the view binding compiler gives it. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView fragmentHomeContainer;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView fragmentHomeContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentHomeContainer = fragmentHomeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent keeps its layout params while attaching waits for the flag. A true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the thrown message names the first view that was not found.
    // If bottomNavigation is present and fragmentHomeContainer is absent, id holds
    // fragmentHomeContainer's id when control reaches the throw.
    int id = R.id.bottomNavigation;
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
    if (bottomNavigation != null) {
      id = R.id.fragmentHomeContainer;
      FragmentContainerView fragmentHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContainer != null) {
        return new FragmentHomeBinding((ConstraintLayout) rootView, bottomNavigation,
            fragmentHomeContainer);
      }
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
