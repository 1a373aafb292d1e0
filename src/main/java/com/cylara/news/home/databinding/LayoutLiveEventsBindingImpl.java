/*
 * Binding for the live-events layout that binds no data: setVariable checks variable id 12 and
 * casts the value to LiveGames, and executeBindings only clears the dirty flags. invalidateAll and
 * hasPendingBindings still track flags, so hasPendingBindings reports true from an invalidateAll
 * until the next executeBindings.
 */
package com.cylara.news.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cylara.news.news.ui.atoms.LiveGameCardView;
import com.cylara.news.news.ui.model.LiveGames;

public class LayoutLiveEventsBindingImpl extends LayoutLiveEventsBinding  {

    public LayoutLiveEventsBindingImpl(DataBindingComponent bindingComponent, View root, LiveGameCardView liveGameCard) {
        super(bindingComponent, root, liveGameCard);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // A non-null value of another type makes the cast throw ClassCastException; any id other
        // than 12 returns false.
        if (12 == variableId) {
            // the value is only type-checked, not kept
            LiveGames viewModel = (LiveGames) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing is all that happens here, and it is what turns hasPendingBindings back to
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    public long mDirtyFlags;
}
