package com.cylara.news.news.alertinbox

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.viewholder.BindingViewHolder

/** A header or alert row of the inbox; AlertInboxAdapter binds it itself. */
class AlertBindingViewHolder(binding: ViewBinding, lifecycleOwner: LifecycleOwner) : BindingViewHolder(binding, lifecycleOwner)
