/*
 * Binds the video hub layout: a FrameLayout root with a RecyclerView list, a retry view, a shimmer
 * feed view and a SwipeRefreshLayout. inflate creates the tree off-parent, optionally adds it, and
 * hands it to bind. bind fetches each child through requireView and exposes them as public fields.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.ui.view.NbcShimmerView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_video_hub, in the shape the app's hand-bound callers use. */
class FragmentVideoHubBinding(root: FrameLayout, list: RecyclerView, retry: RetryView, shimmerFeed: NbcShimmerView, swipeRefreshLayout: SwipeRefreshLayout) : ViewBinding {
    @JvmField val rootView: FrameLayout = root
    @JvmField val list: RecyclerView = list
    @JvmField val retry: RetryView = retry
    @JvmField val shimmerFeed: NbcShimmerView = shimmerFeed
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout = swipeRefreshLayout

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoHubBinding {
            // parent is used only for layout params here, and passing false keeps the returned
            // view as the layout root. The !! on the next line throws when attachToParent is true
            // but parent is null.
            val root = inflater.inflate(R.layout.fragment_video_hub, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentVideoHubBinding(root as FrameLayout, requireView(root, R.id.list), requireView(root, R.id.retry), requireView(root, R.id.shimmerFeed), requireView(root, R.id.swipeRefreshLayout))
    }
}
