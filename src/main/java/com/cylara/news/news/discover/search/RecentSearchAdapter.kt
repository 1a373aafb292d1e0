/*
 * Lists recent search queries and runs a tapped query again through the view model's search. The
 * items list is public and filled from outside. The adapter never notifies itself, so whoever
 * changes the list must call a notify method.
 */
package com.cylara.news.news.discover.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.data.room.RecentSearch
import com.cylara.news.home.databinding.RecentSearchItemsBinding

class RecentSearchAdapter(private val viewModel: SearchViewModel) : RecyclerView.Adapter<RecentSearchAdapter.RecentSearchItemViewHolder>() {

    val items = ArrayList<RecentSearch>()

    override fun onBindViewHolder(holder: RecentSearchItemViewHolder, position: Int) {
        val query = items[position].query

        with(holder.binding) {
            searchedText.text = query
            // The listener is replaced on each bind, so a recycled row searches the query it
            // currently shows.
            container.setOnClickListener { viewModel.search(query) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return RecentSearchItemViewHolder(RecentSearchItemsBinding.inflate(inflater, parent, false))

    }

    override fun getItemCount() = items.size

    inner class RecentSearchItemViewHolder(internal val binding: RecentSearchItemsBinding) : RecyclerView.ViewHolder(binding.root)
}
