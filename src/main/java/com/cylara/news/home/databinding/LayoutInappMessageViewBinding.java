/*
 * Abstract base holding the message TextView and the current Article for the in-app message
 * layout; the 0 passed to ViewDataBinding is the local field count, so no observable slots are
 * used.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.model.Article;

public abstract class LayoutInappMessageViewBinding extends ViewDataBinding {
  public final TextView message;

  public Article mArticle;

  public LayoutInappMessageViewBinding(DataBindingComponent bindingComponent, View root,
      TextView message) {
    super(bindingComponent, root, 0);
    this.message = message;
  }
}
