/*
 * Binds layout_inapp_message_lcb_card_view, whose root is an InAppMessageView holding a broadcast
 * thumbnail and a title. inflate creates the layout and calls bind, which casts the root and
 * fetches both children with requireView.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.news.topnews.InAppMessageView
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_inapp_message_lcb_card_view: a broadcast message card with its video. */
class LayoutInappMessageLcbCardViewBinding(
    private val rootView: InAppMessageView,
    @JvmField val thumbnailBroadcast: ThumbnailView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): InAppMessageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutInappMessageLcbCardViewBinding {
            val root = inflater.inflate(R.layout.layout_inapp_message_lcb_card_view, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutInappMessageLcbCardViewBinding(
            root as InAppMessageView, requireView(root, R.id.thumbnail_broadcast), requireView(root, R.id.title)
        )
    }
}
