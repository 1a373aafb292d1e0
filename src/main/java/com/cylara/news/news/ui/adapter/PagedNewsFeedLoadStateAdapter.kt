package com.cylara.news.news.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/** The footer of a paged feed: a spinner while the next page loads, the error and a retry after a failure. */
class PagedNewsFeedLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = LoadStateViewHolder(parent, retry)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        val error = loadState as? LoadState.Error
        holder.progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.errorMessage.visibility = if (error != null) View.VISIBLE else View.GONE
        holder.retryButton.visibility = holder.errorMessage.visibility
        holder.errorMessage.text = error?.error?.localizedMessage
    }
}
