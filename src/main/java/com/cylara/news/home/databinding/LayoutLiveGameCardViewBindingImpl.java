/*
 * Binding for the live-game card layout with no variables. setVariable accepts every id and value
 * and returns true without storing anything, and executeBindings only clears the flags.
 * invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings is true between that
 * call and the next executeBindings.
 */
package com.cylara.news.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator;

public class LayoutLiveGameCardViewBindingImpl extends LayoutLiveGameCardViewBinding  {

    // view ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362911, 1);
        sViewsWithIds.put(2131362521, 2);
        sViewsWithIds.put(2131362787, 3);
    }

    public LayoutLiveGameCardViewBindingImpl(DataBindingComponent bindingComponent, View root, ViewPager2 pager, ArticlePageIndicator indicator) {
        super(bindingComponent, root, pager, indicator);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returning true for every id means callers see each variable as set.
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    public long mDirtyFlags;
}
