/*
 * Binds the search bar: an EditText for the query and an ImageView clear button under a root typed
 * as View. inflate builds the tree off-parent, and bind pulls both children out with requireView.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.viewbinding.ViewBinding

import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_search_bar (feeds: discover and search). */
class LayoutSearchBarBinding(
    private val rootView: View,
    @JvmField val searchEditText: EditText,
    @JvmField val clearButton: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutSearchBarBinding {
            val root = inflater.inflate(R.layout.layout_search_bar, parent, false)
            // If attachToParent is true and parent is null, the !! assertion throws. If the flag
            // is false, the view stays unattached for the caller to place.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutSearchBarBinding(
            root as View,
            requireView(root, R.id.searchEditText),
            requireView(root, R.id.clearButton),
        )
    }
}
