/*
 * Wraps the trending card layout, whose root is itself the title TextView. As a result, cardTitle
 * and getRoot return the same view.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding

import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/trending_card_item (feeds: discover and search). */
class TrendingCardItemBinding(
    private val rootView: TextView,
    @JvmField val cardTitle: TextView = rootView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrendingCardItemBinding {
            val root = inflater.inflate(R.layout.trending_card_item, parent, false)
            // The layout is inflated detached and then added here, so parent must be non-null
            // whenever attachToParent is true.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException when root is not a TextView.
         */
        @JvmStatic
        fun bind(root: View) = TrendingCardItemBinding(
            root as TextView,

        )
    }
}
