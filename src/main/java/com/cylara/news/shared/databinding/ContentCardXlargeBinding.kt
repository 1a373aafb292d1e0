/*
 * Wraps the content_card_xlarge layout, whose root and eight children sit in the fields a to i in
 * constructor order, with getRoot returning a. inflate builds the view tree and passes its root to
 * bind. bind can also be called on a view inflated elsewhere; it casts the root and fetches every
 * child through requireView, so no field here is nullable.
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

/** View binding of layout/content_card_xlarge, in the shape the app's hand-bound callers use. */
class ContentCardXlargeBinding(root: ConstraintLayout, articleType: ImageView, dartPixel: ThumbnailView, duration: TextView, headline: TextView, primaryTag: TextView, thumbnail: ThumbnailView, timeStamp: TextView, view_backup: View) : ViewBinding {
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ImageView = articleType
    @JvmField val c: ThumbnailView = dartPixel
    @JvmField val d: TextView = duration
    @JvmField val e: TextView = headline
    @JvmField val f: TextView = primaryTag
    @JvmField val g: ThumbnailView = thumbnail
    @JvmField val h: TextView = timeStamp
    @JvmField val i: View = view_backup

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardXlargeBinding {
            val root = inflater.inflate(R.layout.content_card_xlarge, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException unless the layout's root is a ConstraintLayout, for
         * example if the XML root were changed to a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardXlargeBinding(root as ConstraintLayout, requireView(root, R.id.articleType), requireView(root, R.id.dartPixel), requireView(root, R.id.duration), requireView(root, R.id.headline), requireView(root, R.id.primaryTag), requireView(root, R.id.thumbnail), requireView(root, R.id.timeStamp), requireView(root, R.id.view_backup))
    }
}
