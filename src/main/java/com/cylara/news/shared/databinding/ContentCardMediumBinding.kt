/*
 * Binds layout/content_card_medium. bind looks up seven children by id and passes them, after the
 * root, to the constructor, which keeps them in the one-letter fields a to h. inflate builds the
 * views first and then calls bind.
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

/** View binding of layout/content_card_medium, in the shape the app's hand-bound callers use. */
class ContentCardMediumBinding(root: ConstraintLayout, dartPixel: ThumbnailView, duration: TextView, headline: TextView, playIcon: ImageView, primaryTag: TextView, thumbnail: ThumbnailView, timeStamp: TextView) : ViewBinding {
    /**
     * a is the root that getRoot returns; b to h take the views in alphabetical order of their
     * names, which matches the constructor's order after root.
     */
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ThumbnailView = dartPixel
    @JvmField val c: TextView = duration
    @JvmField val d: TextView = headline
    @JvmField val e: ImageView = playIcon
    @JvmField val f: TextView = primaryTag
    @JvmField val g: ThumbnailView = thumbnail
    @JvmField val h: TextView = timeStamp

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardMediumBinding {
            val root = inflater.inflate(R.layout.content_card_medium, parent, false)
            // The layout is inflated detached and then added by hand; attachToParent true with a
            // null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments match by position. The TextViews and the two ThumbnailViews share types, so
         * swapping them still compiles. A missing id throws with its resource name.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardMediumBinding(root as ConstraintLayout, requireView(root, R.id.dartPixel), requireView(root, R.id.duration), requireView(root, R.id.headline), requireView(root, R.id.playIcon), requireView(root, R.id.primaryTag), requireView(root, R.id.thumbnail), requireView(root, R.id.timeStamp))
    }
}
