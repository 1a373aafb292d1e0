package com.cylara.news.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cylara.news.ui.model.ListItemModel

/** Rows are the same when equal (the list models are data classes). */
class ArticleDiffUtils : DiffUtil.ItemCallback<ListItemModel>() {
    override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem == newItem
}
