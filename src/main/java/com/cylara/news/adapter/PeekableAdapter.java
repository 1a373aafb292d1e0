package com.cylara.news.adapter;

import androidx.annotation.Nullable;
import com.cylara.news.ui.model.ListItemModel;

/**
 * An adapter whose rows can be read by position, for item decorations. Java, so that Kotlin sees
 * itemCount as the property of RecyclerView.Adapter's getItemCount().
 */
public interface PeekableAdapter {
    int getItemCount();

    int getItemViewType(int position);

    @Nullable
    ListItemModel modelAt(int position);
}
