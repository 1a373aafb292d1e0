/*
 * Abstract base that exposes the LiveGameCardView of the live-events layout; the 0 given to
 * ViewDataBinding is the local field count, so nothing is observed.
 */
package com.cylara.news.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.news.ui.atoms.LiveGameCardView;

public abstract class LayoutLiveEventsBinding extends ViewDataBinding {
  public final LiveGameCardView liveGameCard;

  public LayoutLiveEventsBinding(DataBindingComponent bindingComponent, View root,
      LiveGameCardView liveGameCard) {
    super(bindingComponent, root, 0);
    this.liveGameCard = liveGameCard;
  }
}
