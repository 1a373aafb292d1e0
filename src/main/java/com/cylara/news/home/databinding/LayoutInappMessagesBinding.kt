/*
 * Binds the in-app messages layout, whose root is itself a RecyclerView, so rootView and
 * messagesRecycler are the same list.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/layout_inapp_messages, in the shape the app's hand-bound callers use. */
class LayoutInappMessagesBinding(root: RecyclerView, messagesRecycler: RecyclerView) : ViewBinding {
    @JvmField val rootView: RecyclerView = root
    @JvmField val messagesRecycler: RecyclerView = messagesRecycler

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutInappMessagesBinding {
            val root = inflater.inflate(R.layout.layout_inapp_messages, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutInappMessagesBinding(root as RecyclerView, root as RecyclerView)
    }
}
