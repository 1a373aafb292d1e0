/*
 * Binds layout_box_ad, whose root RelativeLayout is the only view it exposes. bind passes the same
 * view as both rootView and adContainer, so both fields refer to one object.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_box_ad, in the shape the app's hand-bound callers use. */
class LayoutBoxAdBinding(root: RelativeLayout, adContainer: RelativeLayout) : ViewBinding {
    @JvmField val rootView: RelativeLayout = root
    @JvmField val adContainer: RelativeLayout = adContainer

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBoxAdBinding {
            val root = inflater.inflate(R.layout.layout_box_ad, parent, false)
            // A null parent with attachToParent true throws at !!. Otherwise the ad root is added
            // as the last child of parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutBoxAdBinding(root as RelativeLayout, root as RelativeLayout)
    }
}
