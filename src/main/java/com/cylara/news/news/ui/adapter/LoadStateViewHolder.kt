/*
 * Holds the views of a RecyclerView item that shows a load state: a progress bar, an error message
 * and a retry button. The item layout is inflated against the parent at construction and each
 * child is looked up once. The retry callback is wired to the button, so callers only need to
 * toggle the exposed views.
 */
package com.cylara.news.news.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.nbcuni.telemundostations.puertorico.R

@StabilityInferred(parameters = 0)
class LoadStateViewHolder(
    parent: ViewGroup, retry: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.load_state_item, parent, false)
) {
    val progressBar: ProgressBar
    val errorMessage: TextView
    val retryButton: Button

    /**
     * A failed lookup throws NullPointerException with the resource name of the missing id, so a
     * layout without one of these children fails when the holder is built, not later when a field
     * is read.
     */
    init {
        // Every view of the item layout is required
        val errorMsg = ViewBindings.findChildViewById<TextView>(itemView, R.id.errorMsg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.errorMsg)
            )
        val bar = ViewBindings.findChildViewById<ProgressBar>(itemView, R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.progressBar)
            )
        val button = ViewBindings.findChildViewById<Button>(itemView, R.id.retryButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.retryButton)
            )
        progressBar = bar
        errorMessage = errorMsg
        // Each click invokes the retry lambda passed to the constructor; the holder keeps no other
        // reference to it.
        button.setOnClickListener { retry.invoke() }
        retryButton = button
    }
}
