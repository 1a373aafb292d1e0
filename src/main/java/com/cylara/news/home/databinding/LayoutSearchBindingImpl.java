/*
 * Binding for the search layout, which holds a search bar view and a FragmentContainerView and
 * binds no data. setVariable returns true for every id without storing anything, q returns false,
 * and executeBindings only clears the flags. invalidateAll sets bit 0x1, so hasPendingBindings
 * reports true until the next executeBindings.
 */
package com.cylara.news.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public class LayoutSearchBindingImpl extends LayoutSearchBinding  {

    // view ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362566, 1);
        sViewsWithIds.put(2131362937, 2);
    }

    public LayoutSearchBindingImpl(DataBindingComponent bindingComponent, View root, View searchBar, FragmentContainerView searchResultsFragmentContainer) {
        super(bindingComponent, root, searchBar, searchResultsFragmentContainer);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class sets.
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
