/*
 * Inflates the video hub fragment layout and wraps it in a FragmentVideoHubBinding after finding
 * its four required child views (list, retry, shimmerFeed, swipeRefreshLayout) in that order. The
 * shared instance in the companion object can be passed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) to binding function is expected. If a required view is absent, the lookups stop and an
 * exception names the first missing id.
 */
package com.cylara.news.news.videohub

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.home.databinding.FragmentVideoHubBinding
import com.cylara.news.ui.view.NbcShimmerView
import com.nbcuni.telemundostations.puertorico.R

/**
 * Function reference to [FragmentVideoHubBinding] inflation that inflates the layout
 * and binds its required child views.
 */
internal class VideoHubBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVideoHubBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoHubBinding {
        // The layout is always inflated detached and added to the parent by hand below, so the
        // inflated layout itself is the binding's root, not the parent.
        val view = inflater.inflate(R.layout.fragment_video_hub, parent, false)
        if (attachToParent) {
            // A caller passing attachToParent as true must also pass a non-null parent, or this
            // throws.
            parent!!.addView(view)
        }
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
        if (list != null) {
            missingId = R.id.retry
            val retry = ViewBindings.findChildViewById<RetryView>(view, R.id.retry)
            if (retry != null) {
                missingId = R.id.shimmerFeed
                val shimmerFeed = ViewBindings.findChildViewById<NbcShimmerView>(view, R.id.shimmerFeed)
                if (shimmerFeed != null) {
                    missingId = R.id.swipeRefreshLayout
                    val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefreshLayout)
                    if (swipeRefreshLayout != null) {
                        // The root of fragment_video_hub must be a FrameLayout, or this cast
                        // throws a ClassCastException.
                        return FragmentVideoHubBinding(view as FrameLayout, list, retry, shimmerFeed, swipeRefreshLayout)
                    }
                }
            }
        }
        // missingId holds the last id attempted: for example, if list and retry are found but
        // shimmerFeed is not, the message names shimmerFeed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val instance = VideoHubBindingInflater()
    }

}
