/*
 * Holds the views of the war-top dialog. It has no inflate or bind, so a caller finds every view
 * and passes it in. close and ivStationlogo are nullable and may be null, while the other views
 * are required.
 */
package com.cylara.news.home.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.ThumbnailView

/** View binding of layout/fragment_war_top_dialog, built by WarTopDialogBinder. */
class FragmentWarTopDialogBinding(
    private val rootView: View,
    @JvmField val close: ImageView?,
    @JvmField val headline: TextView,
    @JvmField val ivStationlogo: ImageView?,
    @JvmField val motionLayout: View,
    @JvmField val primaryTag: TextView,
    @JvmField val seeFullStory: Button,
    @JvmField val summary: TextView,
    @JvmField val thumbnail: ThumbnailView,
    @JvmField val timeStamp: TextView,
    @JvmField val warTop: ConstraintLayout,
) : ViewBinding {

    /**
     * getRoot returns the first constructor argument, typed only as View.
     */
    override fun getRoot(): View = rootView
}
