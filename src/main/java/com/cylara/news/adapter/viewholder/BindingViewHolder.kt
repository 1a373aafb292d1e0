package com.cylara.news.adapter.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.ui.model.ListItemModel

/** A feed row: its binding, bound by the model it shows. */
open class BindingViewHolder(open val binding: ViewBinding, val lifecycleOwner: LifecycleOwner? = null) :
    RecyclerView.ViewHolder(binding.root) {

    var model: ListItemModel? = null
        protected set

    /** The adapter's holder factory, for a model whose row holds a list of its own (a carousel). */
    var factory: ViewBindingViewHolderFactory? = null

    open fun bind(model: ListItemModel, listener: NewsFeedAdapter.OnItemClickListener) {
        this.model = model
        factory?.let { model.bind(binding, listener, it) } ?: model.bind(binding, listener)
    }

    open fun saveScrollState() {
        model?.saveState(binding)
    }

    open fun onRecycle() {
        saveScrollState()
        model?.onRecycle()
        model = null
    }

    open fun onAttached() {}

    open fun onDetached() {}
}
