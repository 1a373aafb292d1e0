/*
 * Binds layout_inapp_message_view, an InAppMessageView root with a single title. inflate creates
 * it, and bind casts the root and looks the title up.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.news.topnews.InAppMessageView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_inapp_message_view: a breaking or exclusive message card. */
class LayoutInappMessageViewBinding(private val rootView: InAppMessageView, @JvmField val title: TextView) : ViewBinding {
    override fun getRoot(): InAppMessageView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutInappMessageViewBinding {
            val root = inflater.inflate(R.layout.layout_inapp_message_view, parent, false)
            // The layout was inflated with attachToRoot false, so this manual addView is what
            // attaches it. A null parent with attachToParent true throws NullPointerException.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutInappMessageViewBinding(root as InAppMessageView, requireView(root, R.id.title))
    }
}
