/*
 * Binds an Article to a card's thumbnail and title. setVariable stores the article under variable
 * id 9 and sets dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings runs its work when
 * either bit is set. The flags are read and cleared under the object's lock. The image and title
 * are then read from the article and pushed to the two views, both as null when no article is set.
 */
package com.cylara.news.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.core.binding.BindingAdapterKt;
import com.cylara.news.model.Article;
import com.cylara.news.ui.view.ThumbnailView;

public class LayoutInappMessageLcbCardViewBindingImpl extends LayoutInappMessageLcbCardViewBinding  {

    // view ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362468, 3);
        sViewsWithIds.put(2131363180, 4);
        sViewsWithIds.put(2131362669, 5);
    }

    public LayoutInappMessageLcbCardViewBindingImpl(DataBindingComponent bindingComponent, View root, ThumbnailView thumbnail, TextView title) {
        super(bindingComponent, root, thumbnail, title);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced; 0x2 still passes the
                // 0x3 mask in executeBindings, so a full rebind follows.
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
        // Only id 9 is accepted; any other id leaves the article untouched and returns false.
        if (9 == variableId) {
            this.article = (Article) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock means a setVariable that lands during the
            // rebind sets a fresh bit, which the next pass picks up rather than losing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String articleImage = null;
        String articleTitle = null;
        Article article = this.article;

        if ((dirtyFlags & 0x3L) != 0) {
                if (article != null) {
                    // read article.image
                    articleImage = article.image;
                    // read article.title
                    articleTitle = article.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapterKt.setImageUrl(this.thumbnail, articleImage);
            TextViewBindingAdapter.setText(this.title, articleTitle);
        }
    }
    // dirty flags
    public long mDirtyFlags;
}
