/*
 * Binds a NavigationMenu to a menu row: the title text, the row and icon tags, and icon visibility
 * driven by whether the menu has children. The public constructor maps three views from the root
 * into an array. The private constructor hands title and icon to the superclass, keeps the root,
 * clears their tags and calls invalidateAll so the first pass binds. setNavigationMenu, reached
 * from setVariable for id 22, stores the menu and sets bit 0x1, and executeBindings consumes the
 * bits under lock.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.core.binding.BindingAdapterKt;
import com.cylara.news.ui.model.NavigationMenu;

import java.util.Collection;

public class LayoutMenuItemBindingImpl extends LayoutMenuItemBinding  {

    // views
    public final ConstraintLayout mboundView0;

    public LayoutMenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The private constructor casts slot 0 to the root ConstraintLayout, slot 1 to the title
        // TextView and slot 2 to the icon ImageView, so the count of 3 must cover those positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private LayoutMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared here because executeBindings later stores the NavigationMenu in the
        // row's and icon's tags.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // The all-ones mDirtyFlags initializer has already run before this body, and invalidateAll
        // replaces it with 0x2.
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
            setNavigationMenu((NavigationMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setNavigationMenu(NavigationMenu NavigationMenu) {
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
        boolean navigationMenuHasChildren = false;
        NavigationMenu navigationMenu = mNavigationMenu;

        if ((dirtyFlags & 0x3L) != 0) {
                if (navigationMenu != null) {
                    // read navigationMenu.children
                    Collection navigationMenuChildren = navigationMenu.children;
                    // Null and empty children both leave the flag false, so the icon receives
                    // setVisible false; a menu with two children gives true.
                    if (navigationMenuChildren != null && !navigationMenuChildren.isEmpty()) {
                        navigationMenuHasChildren = true;
                    }
                    // read navigationMenu.title
                    navigationMenuTitle = navigationMenu.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same NavigationMenu goes into both the row and icon tags, so code holding either
            // view can get the menu back from getTag; both are null when no menu is set.
            this.mboundView0.setTag(navigationMenu);
            TextViewBindingAdapter.setText(this.title, navigationMenuTitle);
            this.icon.setTag(navigationMenu);
            BindingAdapterKt.setVisible(this.icon, navigationMenuHasChildren);
        }
    }
    // dirty flags
    public long mDirtyFlags = 0xffffffffffffffffL;
}
