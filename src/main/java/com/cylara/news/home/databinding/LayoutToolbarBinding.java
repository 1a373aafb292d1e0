/*
 * Abstract base exposing the toolbar layout's ViewFlipper; ViewDataBinding receives a local field
 * count of 0, so nothing is observed.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
  public final ViewFlipper flipper;

  public LayoutToolbarBinding(DataBindingComponent bindingComponent, View root,
      ViewFlipper flipper) {
    super(bindingComponent, root, 0);
    this.flipper = flipper;
  }
}
