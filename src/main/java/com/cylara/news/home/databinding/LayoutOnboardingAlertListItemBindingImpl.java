/*
 * Binds a TagViewModel to a SwitchCompat and lets the switch write back. The switch's text is the
 * tag name, its enabled state is the tag's subscribedState, and its checked state is whether the
 * tag id appears in the Iterable from UAirship.i().i.g(). setViewModel, reached from setVariable
 * for id 22, registers the view model in observer slot 0 and sets bit 0x1, and q also sets 0x1
 * when that slot reports field 0. When called, toggleandroidCheckedAttrChanged copies the switch
 * state into tag.subscribed and calls the view model's callback.
 */
package com.cylara.news.home.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.data.room.model.Tag;
import com.cylara.news.news.notifications.TagViewModel;
import com.cylara.news.onboarding.AlertTagCallback;
import com.urbanairship.UAirship;

import kotlin.collections.CollectionsKt;

public class LayoutOnboardingAlertListItemBindingImpl extends LayoutOnboardingAlertListItemBinding {

  // listeners
  public final InverseBindingListener toggleandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of viewModel.isChecked
      boolean toggleIsChecked = toggle.isChecked();
      TagViewModel viewModel = mViewModel;
      if (viewModel != null) {
        Tag viewModelTag = viewModel.tag;
        if (viewModelTag != null) {
          viewModelTag.subscribed = toggleIsChecked;
        }
        AlertTagCallback viewModelCallback = viewModel.callback;
        if (viewModelCallback != null) {
          // Called even when the tag is null, in which case onTagToggled receives null.
          viewModelCallback.onTagToggled(viewModelTag);
        }
      }
    }
  };

  public LayoutOnboardingAlertListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root
        , (SwitchCompat) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
    this.toggle.setTag(null);
    setRootTag(root);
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
    // Slot 0 here is the localFieldId that q accepts; any other slot makes q return false.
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
    Boolean viewModelTagSubscribedState = null;
    String viewModelTagName = null;
    boolean viewModelTagIdContained = false;
    boolean viewModelTagEnabled = false;

    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
          // read viewModel.tag.name
          Tag viewModelTag = viewModel.tag;
          if (viewModelTag != null) {
            viewModelTagName = viewModelTag.name;
          }
          // When a view model is set, a missing tag or name becomes "", so the switch text is not
          // null.
          if (viewModelTagName == null) {
            viewModelTagName = "";
          }
          // read whether viewModel.tag.id is among the Airship values
          Iterable airshipValues = (Iterable) UAirship.i().i.g();
          Tag viewModelTagForId = viewModel.tag;
          // With a null tag the search is for a null element.
          viewModelTagIdContained = CollectionsKt.contains(airshipValues, viewModelTagForId != null ? viewModelTagForId.id : null);
          // read viewModel.tag.subscribedState
          Tag viewModelTagForState = viewModel.tag;
          if (viewModelTagForState != null) {
            viewModelTagSubscribedState = viewModelTagForState.subscribedState;
          }
        }
        // read (viewModel.tag.subscribedState == null) ? false : viewModel.tag.subscribedState
        if (viewModelTagSubscribedState != null) {
          // Unboxes only after the null check, so a null subscribedState or a null view model
          // leaves the switch disabled, while Boolean.TRUE enables it.
          viewModelTagEnabled = viewModelTagSubscribedState;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // setChecked is skipped when the switch already shows the computed state.
      if (this.toggle.isChecked() != viewModelTagIdContained) {
        this.toggle.setChecked(viewModelTagIdContained);
      }
      this.toggle.setEnabled(viewModelTagEnabled);
      TextViewBindingAdapter.setText(this.toggle, viewModelTagName);
    }
    // Bit 0x2 comes only from invalidateAll, so this call with the inverse listener happens on
    // full rebinds such as the constructor's, not on view-model changes that set 0x1 alone.
    if ((dirtyFlags & 0x2L) != 0) {
      CompoundButtonBindingAdapter.a(this.toggle, toggleandroidCheckedAttrChanged);
    }
  }
  // dirty flags
  public long mDirtyFlags = 0xffffffffffffffffL;
}
