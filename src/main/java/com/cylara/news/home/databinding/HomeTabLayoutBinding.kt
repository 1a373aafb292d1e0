/*
 * Binds the home tab bar: a LinearLayout root with a required TabLayout and an optional discover
 * icon. bind treats the two children differently, so a layout without the icon still binds.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.google.android.material.tabs.TabLayout
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/home_tab_layout, in the shape the app's hand-bound callers use. */
class HomeTabLayoutBinding(root: LinearLayout, tabs: TabLayout, discoverIcon: ImageView?) : ViewBinding {
    @JvmField val rootView: LinearLayout = root
    @JvmField val tabs: TabLayout = tabs
    @JvmField val discoverIcon: ImageView? = discoverIcon

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeTabLayoutBinding {
            val root = inflater.inflate(R.layout.home_tab_layout, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = HomeTabLayoutBinding(root as LinearLayout, requireView(root, R.id.tabs), root.findViewById(R.id.discoverIcon))
    }
}
