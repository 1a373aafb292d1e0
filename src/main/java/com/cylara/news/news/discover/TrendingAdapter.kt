/*
 * Shows trending menu entries as flex-laid-out title cards and opens the tapped entry's link
 * through the host's fragment. Each bind stores the Hamburger on the title view's tag. The holder
 * is that view's click listener and reads the tag back on tap. A null item list gives an empty
 * adapter.
 */
package com.cylara.news.news.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.cylara.news.home.databinding.TrendingCardItemBinding
import com.cylara.news.network.model.config.Hamburger
import unnamed.MenuItemClickListener

internal class TrendingAdapter(private val items: ArrayList<Hamburger>?, private val host: MenuItemClickListener) : RecyclerView.Adapter<TrendingAdapter.ViewHolder>() {
    inner class ViewHolder(internal val binding: TrendingCardItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View) {
            val item = v.tag as? Hamburger

            item?.let {
                // A non-empty deepLink wins, and a null or empty deepLink falls back to url.
                host.fragment.handleDeepLink(item.title, if (!it.deepLink.isNullOrEmpty()) it.deepLink else it.url)
            }
        }

        init {
            with(binding.cardTitle) {
                setOnClickListener(this@ViewHolder)
                // The cast needs the RecyclerView to use FlexboxLayoutManager. A flexGrow of 1
                // lets each card stretch to share its row's leftover width.
                layoutParams = (layoutParams as FlexboxLayoutManager.LayoutParams).apply { flexGrow = 1.0f }
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = if (items != null) items[position] else null
        with(holder.binding) {
            with(cardTitle) {
                tag = data
                text = data?.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        with(TrendingCardItemBinding.inflate(inflater, parent, false)) {
            return ViewHolder(this)
        }
    }
}
