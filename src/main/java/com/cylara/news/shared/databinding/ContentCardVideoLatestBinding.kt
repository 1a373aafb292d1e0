/*
 * Holds the views of the content_card_video_latest layout in the one-letter fields, which the
 * constructor fills in parameter order, with a as the root that getRoot returns. inflate creates
 * the layout and hands its root to bind, which looks up each child. Callers that already have the
 * inflated view call bind directly.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_video_latest, in the shape the app's hand-bound callers use. */
class ContentCardVideoLatestBinding(root: ConstraintLayout, duration: TextView, horizontalDivider: View, thumbnail: ThumbnailView?, timeStamp: TextView, timelineBottom: View, timelineDot: CheckBox, timelineTop: View, title: TextView) : ViewBinding {
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: TextView = duration
    @JvmField val c: View = horizontalDivider
    /**
     * Found with findViewById rather than requireView, so d is null in any layout variant that has
     * no thumbnail id.
     */
    @JvmField val d: ThumbnailView? = thumbnail
    @JvmField val e: TextView = timeStamp
    @JvmField val f: View = timelineBottom
    @JvmField val g: CheckBox = timelineDot
    @JvmField val h: View = timelineTop
    @JvmField val i: TextView = title

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardVideoLatestBinding {
            val root = inflater.inflate(R.layout.content_card_video_latest, parent, false)
            // With attachToParent true, a null parent fails at !! with a NullPointerException. The
            // root was inflated unattached, so the returned view is the card itself and not the
            // parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ContentCardVideoLatestBinding(root as ConstraintLayout, requireView(root, R.id.duration), requireView(root, R.id.horizontalDivider), root.findViewById(R.id.thumbnail), requireView(root, R.id.timeStamp), requireView(root, R.id.timelineBottom), requireView(root, R.id.timelineDot), requireView(root, R.id.timelineTop), requireView(root, R.id.title))
    }
}
