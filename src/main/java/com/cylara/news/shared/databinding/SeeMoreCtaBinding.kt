/*
 * Binds see_more_cta, whose root LinearLayout also serves as the see-more button. bind passes the
 * same view for rootView and seeMoreBtn, so a click listener set on either one lands on the whole
 * layout.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/see_more_cta, in the shape the app's hand-bound callers use. */
class SeeMoreCtaBinding(root: LinearLayout, seeMoreBtn: LinearLayout) : ViewBinding {
    @JvmField val rootView: LinearLayout = root
    @JvmField val seeMoreBtn: LinearLayout = seeMoreBtn

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeeMoreCtaBinding {
            val root = inflater.inflate(R.layout.see_more_cta, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = SeeMoreCtaBinding(root as LinearLayout, root as LinearLayout)
    }
}
