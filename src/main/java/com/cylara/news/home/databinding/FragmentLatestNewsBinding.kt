/*
 * Wraps the latest news screen, whose root is a SwipeRefreshLayout around the list. inflate hands
 * the root to bind, which casts it and looks up the list through requireView.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_latest_news. */
class FragmentLatestNewsBinding(
    private val rootView: SwipeRefreshLayout,
    @JvmField val list: RecyclerView,
) : ViewBinding {

    /**
     * This is the same view as the root, exposed as a public field under this name.
     */
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout = rootView

    override fun getRoot(): SwipeRefreshLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLatestNewsBinding {
            val root = inflater.inflate(R.layout.fragment_latest_news, parent, false)
            // A true flag needs a non-null parent, or the !! throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentLatestNewsBinding(root as SwipeRefreshLayout, requireView(root, R.id.list))
    }
}
