/*
 * Holds the views of the up-next accordion: a divider, a drop-down image, a title and the up-next
 * RecyclerView. It has no factory, so a caller passes views it has already found.
 */
package com.cylara.news.home.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of layout/layout_up_next_accordion_view (merged into UpNextAccordionView). */
class LayoutUpNextAccordionViewBinding(
    private val rootView: View,
    @JvmField val divider: View,
    @JvmField val dropDown: ImageView,
    @JvmField val title: TextView,
    @JvmField val upNextList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
