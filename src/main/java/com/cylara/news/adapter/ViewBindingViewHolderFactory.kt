package com.cylara.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.viewholder.BindingViewHolder

/** Makes the view holder of a layout id, or null when the layout is not one it knows. */
interface ViewBindingViewHolderFactory {
    fun createViewHolder(layoutId: Int, inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? = null

    fun createBindingViewHolder(
        layoutId: Int,
        inflater: LayoutInflater,
        parent: ViewGroup,
        lifecycleOwner: LifecycleOwner,
    ): BindingViewHolder? = null

    fun create(viewType: Int, inflater: LayoutInflater, parent: ViewGroup, lifecycleOwner: LifecycleOwner): BindingViewHolder? =
        createBindingViewHolder(viewType, inflater, parent, lifecycleOwner)
}
