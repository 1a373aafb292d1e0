/*
 * Variant of the search binding with the same constructor arguments and the same empty binding
 * behavior, but no view-id table of its own. invalidateAll sets bit 0x1 and requests a rebind,
 * hasPendingBindings reports any set bit, and executeBindings only zeroes the flags, so no view is
 * changed.
 */
package com.cylara.news.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public class LayoutSearchBindingSw600dpImpl extends LayoutSearchBinding  {

    public LayoutSearchBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, View searchBar, FragmentContainerView searchResultsFragmentContainer) {
        super(bindingComponent, root, searchBar, searchResultsFragmentContainer);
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
        // Every id and value is reported as set even though nothing is stored.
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
