/*
 * Shows the name of a TagViewModel's tag in a title TextView inside a FrameLayout root. The public
 * constructor maps two views, and the private one passes the title to the superclass, keeps the
 * root, clears tags and calls invalidateAll. setViewModel, reached from setVariable for id 22,
 * registers the model in observer slot 0 and sets bit 0x1. q sets the same bit when slot 0 reports
 * field 0, and executeBindings consumes the bits under lock and writes the name.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.data.room.model.Tag;
import com.cylara.news.news.notifications.TagViewModel;

public class LayoutOnboardingAlertTagItemBindingImpl extends LayoutOnboardingAlertTagItemBinding  {

    // views
    public final FrameLayout mboundView0;

    public LayoutOnboardingAlertTagItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the root FrameLayout and slot 1 the title TextView, matching the casts in
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private LayoutOnboardingAlertTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer, replacing it with 0x2 so the first
        // executeBindings binds the title.
        invalidateAll();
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
        if (22 == variableId) {
            setViewModel((TagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(TagViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only slot 0, registered by setViewModel, is handled; other slots return false without
        // touching the flags.
        if (localFieldId != 0) {
            return false;
        }
        TagViewModel viewModel = (TagViewModel) object;
        // a change of all properties of the view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TagViewModel viewModel = mViewModel;
        String viewModelTagName = null;

        // With no view model the name stays null and the title is set with null; with a view model
        // but no tag or no name it becomes "".
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
                // read viewModel.tag
                Tag viewModelTag = viewModel.tag;
                if (viewModelTag != null) {
                    // read viewModel.tag.name
                    viewModelTagName = viewModelTag.name;
                }
                if (viewModelTagName == null) {
                    viewModelTagName = "";
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTagName);
        }
    }
    // dirty flags
    public long mDirtyFlags = 0xffffffffffffffffL;
}
