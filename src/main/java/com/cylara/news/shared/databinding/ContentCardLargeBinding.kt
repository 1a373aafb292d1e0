/*
 * Binds layout/content_card_large. bind looks up each child by id and passes the children, with
 * the root, to the constructor, which stores them in the one-letter fields a to i. inflate builds
 * the views first and then calls bind.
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

/** View binding of layout/content_card_large, in the shape the app's hand-bound callers use. */
class ContentCardLargeBinding(articleType: ImageView, duration: TextView, headline: TextView, primaryTag: TextView, subtitle: TextView, timeStamp: TextView, root: ConstraintLayout, dartPixel: ThumbnailView, thumbnail: ThumbnailView) : ViewBinding {
    /**
     * a holds the root that getRoot returns; b to i take the views in alphabetical order of their
     * names, not in the constructor's order.
     */
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ImageView = articleType
    @JvmField val c: ThumbnailView = dartPixel
    @JvmField val d: TextView = duration
    @JvmField val e: TextView = headline
    @JvmField val f: TextView = primaryTag
    @JvmField val g: TextView = subtitle
    @JvmField val h: ThumbnailView = thumbnail
    @JvmField val i: TextView = timeStamp

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardLargeBinding {
            val root = inflater.inflate(R.layout.content_card_large, parent, false)
            // The layout is inflated detached and then added by hand; attachToParent true with a
            // null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments match by constructor position, where root comes seventh. Several of them are
         * TextViews, so a swap still compiles. A missing id throws with its resource name.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardLargeBinding(requireView(root, R.id.articleType), requireView(root, R.id.duration), requireView(root, R.id.headline), requireView(root, R.id.primaryTag), requireView(root, R.id.subtitle), requireView(root, R.id.timeStamp), root as ConstraintLayout, requireView(root, R.id.dartPixel), requireView(root, R.id.thumbnail))
    }
}
