/*
 * Wraps the alert inbox screen, whose layout is a single RecyclerView. inflate builds it, and the
 * root itself is exposed as list, so both names point at one view.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_alert_inbox: the inbox list is the root. */
class FragmentAlertInboxBinding(private val rootView: RecyclerView) : ViewBinding {

    @JvmField val list: RecyclerView = rootView

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAlertInboxBinding {
            val root = inflater.inflate(R.layout.fragment_alert_inbox, parent, false)
            if (attachToParent) parent!!.addView(root)
            // The cast throws ClassCastException if the layout's root is not a RecyclerView.
            return FragmentAlertInboxBinding(root as RecyclerView)
        }
    }
}
