/*
 * Binds layout/content_card_live_stream_item without binding any child views; only the root
 * ConstraintLayout is kept, in a, which getRoot returns.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_live_stream_item, in the shape the app's hand-bound callers use. */
class ContentCardLiveStreamItemBinding(root: ConstraintLayout) : ViewBinding {
    @JvmField val a: ConstraintLayout = root

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardLiveStreamItemBinding {
            val root = inflater.inflate(R.layout.content_card_live_stream_item, parent, false)
            // The layout is inflated detached and then added, so the parent's layout params apply;
            // attachToParent true with a null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The cast throws if the layout root is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardLiveStreamItemBinding(root as ConstraintLayout)
    }
}
