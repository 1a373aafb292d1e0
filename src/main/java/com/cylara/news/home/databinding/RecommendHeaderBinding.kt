/*
 * Binds the recommendations header, whose root is itself a TextView, so title and rootView are the
 * same view.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/recommend_header, in the shape the app's hand-bound callers use. */
class RecommendHeaderBinding(root: TextView, title: TextView) : ViewBinding {
    @JvmField val rootView: TextView = root
    @JvmField val title: TextView = title

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecommendHeaderBinding {
            val root = inflater.inflate(R.layout.recommend_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = RecommendHeaderBinding(root as TextView, root as TextView)
    }
}
