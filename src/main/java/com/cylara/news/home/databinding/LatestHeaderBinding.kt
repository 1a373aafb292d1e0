/*
 * Binds the latest-news header, whose root is itself the title TextView, so both fields point at
 * one view.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/latest_header, in the shape the app's hand-bound callers use. */
class LatestHeaderBinding(root: TextView, title: TextView) : ViewBinding {
    @JvmField val rootView: TextView = root
    @JvmField val title: TextView = title

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LatestHeaderBinding {
            val root = inflater.inflate(R.layout.latest_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LatestHeaderBinding(root as TextView, root as TextView)
    }
}
