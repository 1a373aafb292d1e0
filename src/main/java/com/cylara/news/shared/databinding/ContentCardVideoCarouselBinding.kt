/*
 * Binds layout/content_card_video_carousel to its NestedScrollableHost root and the carousel
 * RecyclerView; inflate builds the views and bind looks the carousel up.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.NestedScrollableHost
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/content_card_video_carousel, in the shape the app's hand-bound callers use. */
class ContentCardVideoCarouselBinding(root: NestedScrollableHost, carousel: RecyclerView) : ViewBinding {
    @JvmField val rootView: NestedScrollableHost = root
    @JvmField val carousel: RecyclerView = carousel
    /**
     * viewPager and recyclerView both return carousel, so callers that use any of the three names
     * reach the same RecyclerView.
     */
    val viewPager get() = carousel
    val recyclerView get() = carousel

    override fun getRoot(): NestedScrollableHost = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentCardVideoCarouselBinding {
            val root = inflater.inflate(R.layout.content_card_video_carousel, parent, false)
            // The layout is inflated detached and then added; attachToParent true with a null
            // parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws if the root is not a NestedScrollableHost or if the layout has no carousel id.
         */
        @JvmStatic
        fun bind(root: View) = ContentCardVideoCarouselBinding(root as NestedScrollableHost, requireView(root, R.id.carousel))
    }
}
