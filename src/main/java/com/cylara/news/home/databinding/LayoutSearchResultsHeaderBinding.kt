/*
 * Binds the search results header: a ConstraintLayout with a count TextView and a results
 * TextView. Two extra getters give other names for the same views, so code written against either
 * naming reads the same objects.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_search_results_header, in the shape the app's hand-bound callers use. */
class LayoutSearchResultsHeaderBinding(root: ConstraintLayout, count: TextView, resultsText: TextView) : ViewBinding {
    @JvmField val rootView: ConstraintLayout = root
    @JvmField val count: TextView = count
    @JvmField val resultsText: TextView = resultsText
    /**
     * titleTv returns resultsText and descTv returns count. Neither getter stores a view of its
     * own; each reads the field on every call.
     */
    val titleTv get() = resultsText
    val descTv get() = count

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutSearchResultsHeaderBinding {
            val root = inflater.inflate(R.layout.layout_search_results_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutSearchResultsHeaderBinding(root as ConstraintLayout, requireView(root, R.id.count), requireView(root, R.id.resultsText))
    }
}
