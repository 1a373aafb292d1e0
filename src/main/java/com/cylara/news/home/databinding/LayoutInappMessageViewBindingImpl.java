/*
 * Shows an Article's title in the message TextView. setVariable keeps the article under id 9 and
 * sets dirty bit 0x1, and invalidateAll sets 0x2. After requestRebind, executeBindings reads and
 * clears the bits under lock and writes the title, or null when no article is set.
 */
package com.cylara.news.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.model.Article;

public class LayoutInappMessageViewBindingImpl extends LayoutInappMessageViewBinding  {

    // view ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362434, 2);
        sViewsWithIds.put(2131363090, 3);
        sViewsWithIds.put(2131362081, 4);
        sViewsWithIds.put(2131362669, 5);
    }

    public LayoutInappMessageViewBindingImpl(DataBindingComponent bindingComponent, View root, TextView message) {
        super(bindingComponent, root, message);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 alone; because executeBindings tests the 0x3 mask,
                // this still forces the title to be rewritten even if no article was set since.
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
        if (9 == variableId) {
            this.mArticle = (Article) variable;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String articleTitle = null;
        // Read once after the flags are cleared, so this pass uses one consistent reference even
        // if setVariable replaces mArticle meanwhile.
        Article article = mArticle;

        if ((dirtyFlags & 0x3L) != 0) {
                if (article != null) {
                    // read article.title
                    articleTitle = article.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs when either bit is set; with a null article the text passed is null.
            TextViewBindingAdapter.setText(this.message, articleTitle);
        }
    }
    // dirty flags
    public long mDirtyFlags;
}
