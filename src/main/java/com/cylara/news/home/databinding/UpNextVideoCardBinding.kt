/*
 * Holds the up-next card's root LinearLayout and its duration, eyebrow, image and title views.
 * bind finds the children by id in an inflated view, and inflate creates the layout first.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/up_next_video_card, in the shape the app's hand-bound callers use. */
class UpNextVideoCardBinding(root: LinearLayout, upNextDuration: TextView, upNextEyebrow: TextView, upNextImage: ThumbnailView, upNextTitle: TextView) : ViewBinding {
    /**
     * Each field keeps the constructor argument of the same name; rootView is what getRoot
     * returns.
     */
    @JvmField val rootView: LinearLayout = root
    @JvmField val upNextDuration: TextView = upNextDuration
    @JvmField val upNextEyebrow: TextView = upNextEyebrow
    @JvmField val upNextImage: ThumbnailView = upNextImage
    @JvmField val upNextTitle: TextView = upNextTitle

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * attachToParent defaults to true here, so a Kotlin call that omits it needs a non-null
         * parent or fails at parent!!.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = true): UpNextVideoCardBinding {
            val root = inflater.inflate(R.layout.up_next_video_card, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each child is looked up by its id with requireView, and the root must be a LinearLayout
         * or the cast throws.
         */
        @JvmStatic
        fun bind(root: View) = UpNextVideoCardBinding(root as LinearLayout, requireView(root, R.id.upNextDuration), requireView(root, R.id.upNextEyebrow), requireView(root, R.id.upNextImage), requireView(root, R.id.upNextTitle))
    }
}
