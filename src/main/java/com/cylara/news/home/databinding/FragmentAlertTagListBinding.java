/*
 * Binds the alert tag list screen. inflate builds the layout, and bind looks up the ComposeView
 * list and then the Toolbar before it casts the root to LinearLayout. A missing child ends the
 * lookup with an exception that names its resource.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nbcuni.telemundostations.puertorico.R;

/** View binding of layout/fragment_alert_tag_list. */
public final class FragmentAlertTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView list;

  @NonNull
  public final Toolbar toolbar;

  private FragmentAlertTagListBinding(@NonNull LinearLayout rootView, @NonNull ComposeView list,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root, but attaching waits for
    // the flag. With the flag true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_alert_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertTagListBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the error below names the first missing view. For
    // example, if list is found and toolbar is not, the message ends with toolbar's resource name.
    int id = R.id.list;
    ComposeView list = ViewBindings.findChildViewById(rootView, id);
    if (list != null) {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        return new FragmentAlertTagListBinding((LinearLayout) rootView, list, toolbar);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
