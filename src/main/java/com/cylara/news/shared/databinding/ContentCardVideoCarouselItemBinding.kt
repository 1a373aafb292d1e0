/*
 * Binds layout/content_card_video_carousel_item. bind looks up eight children by id and passes
 * them, with the root, to the constructor, which keeps them in the one-letter fields a to i.
 * inflate builds the views first and then calls bind.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_video_carousel_item, in the shape the app's hand-bound callers use. */
class ContentCardVideoCarouselItemBinding(playIcon: ImageView, duration: TextView, headline: TextView, liveStream: TextView, primaryTag: TextView, timeStamp: TextView, root: ConstraintLayout, dartPixel: ThumbnailView, thumbnail: ThumbnailView) : ViewBinding {
    /**
     * a holds the root that getRoot returns; b to i take the views in alphabetical order of their
     * names, while the constructor takes playIcon first and root seventh.
     */
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ThumbnailView = dartPixel
    @JvmField val c: TextView = duration
    @JvmField val d: TextView = headline
    @JvmField val e: TextView = liveStream
    @JvmField val f: ImageView = playIcon
    @JvmField val g: TextView = primaryTag
    @JvmField val h: ThumbnailView = thumbnail
    @JvmField val i: TextView = timeStamp

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardVideoCarouselItemBinding {
            val root = inflater.inflate(R.layout.content_card_video_carousel_item, parent, false)
            // The layout is inflated detached so the parent supplies its layout params, then added
            // by hand; attachToParent true with a null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments must follow the constructor order. With five TextViews, a mix-up still
         * compiles and puts text into the wrong view. A missing id throws with its resource name.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardVideoCarouselItemBinding(requireView(root, R.id.playIcon), requireView(root, R.id.duration), requireView(root, R.id.headline), requireView(root, R.id.liveStream), requireView(root, R.id.primaryTag), requireView(root, R.id.timeStamp), root as ConstraintLayout, requireView(root, R.id.dartPixel), requireView(root, R.id.thumbnail))
    }
}
