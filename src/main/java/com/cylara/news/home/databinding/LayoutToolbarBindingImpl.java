/*
 * Binding for the toolbar layout that sets no view properties: setVariable accepts any id and
 * stores nothing, q returns false, and executeBindings only clears the dirty flags. invalidateAll
 * sets bit 0x1, so hasPendingBindings reports true until the next executeBindings runs.
 */
package com.cylara.news.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding  {

    // view ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363149, 1);
        sViewsWithIds.put(2131362009, 2);
    }

    public LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, ViewFlipper flipper) {
        super(bindingComponent, root, flipper);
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
        // Returns true for every id, so callers see each variable as accepted.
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
