/*
 * Wraps layout_live_events without looking up any children. The binding exposes only its
 * LinearLayout root, as the field a, which getRoot also returns.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_live_events, in the shape the app's hand-bound callers use. */
class LayoutLiveEventsBinding(root: LinearLayout) : ViewBinding {
    @JvmField val a: LinearLayout = root

    override fun getRoot(): LinearLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutLiveEventsBinding {
            val root = inflater.inflate(R.layout.layout_live_events, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutLiveEventsBinding(root as LinearLayout)
    }
}
