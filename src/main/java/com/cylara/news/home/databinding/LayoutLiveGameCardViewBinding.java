/*
 * Abstract base exposing the ViewPager2 and ArticlePageIndicator of the live-game card layout; the
 * constructor stores both views after passing a local field count of 0 to ViewDataBinding.
 */
package com.cylara.news.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator;

public abstract class LayoutLiveGameCardViewBinding extends ViewDataBinding {
  /**
   * Assigned 0 in the static initializer below, once per class load.
   */
  public static final int ZERO;

  public final ViewPager2 pager;

  public final ArticlePageIndicator indicator;

  static {
    ZERO = 0;
  }

  public LayoutLiveGameCardViewBinding(DataBindingComponent bindingComponent, View root,
      ViewPager2 pager, ArticlePageIndicator indicator) {
    super(bindingComponent, root, 0);
    this.pager = pager;
    this.indicator = indicator;
  }
}
