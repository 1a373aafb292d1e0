/*
 * Binds layout/content_card_latest_small. bind looks up each child by id and passes the children,
 * with the root, to the constructor, which keeps them in the one-letter fields a to i. inflate
 * builds the views and then calls bind.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_latest_small, in the shape the app's hand-bound callers use. */
class ContentCardLatestSmallBinding(root: ConstraintLayout, articleType: ImageView, duration: TextView, horizontalDivider: View, timeStamp: TextView, timelineBottom: View, timelineDot: CheckBox, timelineTop: View, title: TextView) : ViewBinding {
    /**
     * a holds the root that getRoot returns; here the constructor order matches the fields a to i,
     * with root first.
     */
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: ImageView = articleType
    @JvmField val c: TextView = duration
    @JvmField val d: View = horizontalDivider
    @JvmField val e: TextView = timeStamp
    @JvmField val f: View = timelineBottom
    /**
     * g is the only CheckBox; it holds the view bound to timelineDot.
     */
    @JvmField val g: CheckBox = timelineDot
    @JvmField val h: View = timelineTop
    @JvmField val i: TextView = title

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardLatestSmallBinding {
            val root = inflater.inflate(R.layout.content_card_latest_small, parent, false)
            // The layout is inflated detached so the parent supplies its layout params, then added
            // by hand; a null parent with attachToParent true throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A missing id throws with its resource name, and the cast fails if the root is not a
         * ConstraintLayout. horizontalDivider, timelineBottom and timelineTop are plain Views.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardLatestSmallBinding(root as ConstraintLayout, requireView(root, R.id.articleType), requireView(root, R.id.duration), requireView(root, R.id.horizontalDivider), requireView(root, R.id.timeStamp), requireView(root, R.id.timelineBottom), requireView(root, R.id.timelineDot), requireView(root, R.id.timelineTop), requireView(root, R.id.title))
    }
}
