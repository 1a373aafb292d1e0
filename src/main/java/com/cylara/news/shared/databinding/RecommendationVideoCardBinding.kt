/*
 * Binds recommendation_video_card into the fields a to h in constructor order, with a returned by
 * getRoot. bind leaves the root uncast and fetches duration, playIcon and thumbnail with
 * findViewById, so b, d and f are null in a layout without those ids. The headline, primary tag
 * and timestamp go through requireView.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/recommendation_video_card, in the shape the app's hand-bound callers use. */
class RecommendationVideoCardBinding(root: View, duration: TextView?, headline: TextView, playIcon: ImageView?, primaryTag: TextView, thumbnail: ThumbnailView?, timeStamp: TextView, card: View) : ViewBinding {
    @JvmField val a: View = root
    @JvmField val b: TextView? = duration
    @JvmField val c: TextView = headline
    @JvmField val d: ImageView? = playIcon
    @JvmField val e: TextView = primaryTag
    @JvmField val f: ThumbnailView? = thumbnail
    @JvmField val g: TextView = timeStamp
    @JvmField val h: View = card

    override fun getRoot(): View = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecommendationVideoCardBinding {
            val root = inflater.inflate(R.layout.recommendation_video_card, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The last argument is the root itself, so h and a refer to the same view. The root as
         * View cast changes nothing, because root already has that type.
         */
        @JvmStatic
        fun bind(root: View) = RecommendationVideoCardBinding(root, root.findViewById(R.id.duration), requireView(root, R.id.headline), root.findViewById(R.id.playIcon), requireView(root, R.id.primaryTag), root.findViewById(R.id.thumbnail), requireView(root, R.id.timeStamp), root as View)
    }
}
