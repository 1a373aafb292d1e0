/*
 * Binds layout/content_card_video_large. bind looks up seven children by id and passes them, after
 * the root, to the constructor, which keeps them in the one-letter fields a to h. inflate builds
 * the views first and then calls bind.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_video_large, in the shape the app's hand-bound callers use. */
class ContentCardVideoLargeBinding(root: ConstraintLayout, dartPixel: ThumbnailView, headline: TextView, primaryTag: TextView, thumbnail: ThumbnailView, timeStamp: TextView, videoDuration: TextView, videoLiveStream: TextView) : ViewBinding {
    /**
     * a is the root that getRoot returns; b to h take the views in alphabetical order of their
     * names, matching the constructor's order after root.
     */
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ThumbnailView = dartPixel
    @JvmField val c: TextView = headline
    @JvmField val d: TextView = primaryTag
    @JvmField val e: ThumbnailView = thumbnail
    @JvmField val f: TextView = timeStamp
    @JvmField val g: TextView = videoDuration
    @JvmField val h: TextView = videoLiveStream

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardVideoLargeBinding {
            val root = inflater.inflate(R.layout.content_card_video_large, parent, false)
            // The layout is inflated detached and then added by hand; attachToParent true with a
            // null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments match by position, and the four TextViews or the two ThumbnailViews could be
         * swapped without a compile error. A missing id throws with its resource name.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardVideoLargeBinding(root as ConstraintLayout, requireView(root, R.id.dartPixel), requireView(root, R.id.headline), requireView(root, R.id.primaryTag), requireView(root, R.id.thumbnail), requireView(root, R.id.timeStamp), requireView(root, R.id.videoDuration), requireView(root, R.id.videoLiveStream))
    }
}
