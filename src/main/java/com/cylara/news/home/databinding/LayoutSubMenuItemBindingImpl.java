/*
 * Binds a NavigationMenu to a single title TextView: the menu's title becomes the text and the
 * menu itself the view's tag. setNavigationMenu, which setVariable calls for id 22, stores the
 * menu and sets bit 0x1. invalidateAll sets 0x2, and executeBindings runs when either bit is set.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.ui.model.NavigationMenu;

public class LayoutSubMenuItemBindingImpl extends LayoutSubMenuItemBinding  {

    public LayoutSubMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, TextView title) {
        super(bindingComponent, root, title);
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
            setNavigationMenu((NavigationMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setNavigationMenu(NavigationMenu NavigationMenu) {
        // The menu is not registered for change notifications, and q returns false for every
        // field.
        this.mNavigationMenu = NavigationMenu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String navigationMenuTitle = null;
        NavigationMenu navigationMenu = mNavigationMenu;

        if ((dirtyFlags & 0x3L) != 0) {
                if (navigationMenu != null) {
                    // read navigationMenu.title
                    navigationMenuTitle = navigationMenu.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no menu, both the tag and the text are set to null, clearing what a previous
            // menu left.
            this.title.setTag(navigationMenu);
            TextViewBindingAdapter.setText(this.title, navigationMenuTitle);
        }
    }
    // dirty flags
    public long mDirtyFlags;
}
