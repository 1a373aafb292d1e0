/*
 * Wraps the article detail page and its two included sections.
 * FragmentArticleDetailBinding.inflate inflates the page, casts its root to MotionLayout and looks
 * up each child through requireView by id. The children found under nativeComponents and watchRead
 * go to LayoutArticleNativeComponentsBinding.bind and LayoutWatchReadBinding.bind, which look up
 * their own children with that child as the root. A caller thus reaches the page, its text block
 * and its watch-and-read bar through one object.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.cylara.news.news.ui.atoms.LeadMediaLayout
import com.cylara.news.news.ui.atoms.UpNextAccordionView
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.ui.view.DraggableFrameLayout
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_article_detail: an article page (lead media, texts, body, up next, player). */
class FragmentArticleDetailBinding(
    private val rootView: MotionLayout,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val nestedScrollView: NestedScrollView,
    @JvmField val leadMedia: LeadMediaLayout,
    @JvmField val embeddedMedia: WebView,
    @JvmField val embedLoader: View,
    @JvmField val credit: TextView,
    @JvmField val nativeComponents: LayoutArticleNativeComponentsBinding,
    @JvmField val webView: WebView,
    @JvmField val upNextView: UpNextAccordionView,
    @JvmField val watchRead: LayoutWatchReadBinding,
    @JvmField val draggableView: DraggableFrameLayout,
    @JvmField val featuredVideoContainer: FrameLayout,
    @JvmField val close: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentArticleDetailBinding {
            // The cast runs before any lookup, so a layout whose root is not a MotionLayout fails
            // here with ClassCastException. Passing the parent while not attaching still gives the
            // root the parent's layout params.
            val root = inflater.inflate(R.layout.fragment_article_detail, parent, false) as MotionLayout
            // A true attachToParent needs a non-null parent, because the !! throws otherwise.
            if (attachToParent) parent!!.addView(root)
            // The root fills both rootView and motionLayout, so getRoot and motionLayout return
            // the same view. Each included section's own root is found in the page first and then
            // handed to that section's bind.
            return FragmentArticleDetailBinding(
                root, root,
                requireView(root, R.id.nestedScrollView),
                requireView(root, R.id.leadMedia),
                requireView(root, R.id.embeddedMedia),
                requireView(root, R.id.embedLoader),
                requireView(root, R.id.credit),
                LayoutArticleNativeComponentsBinding.bind(requireView(root, R.id.nativeComponents)),
                requireView(root, R.id.webView),
                requireView(root, R.id.upNextView),
                LayoutWatchReadBinding.bind(requireView(root, R.id.watchRead)),
                requireView(root, R.id.draggableView),
                requireView(root, R.id.featured_video_container),
                requireView(root, R.id.close),
            )
        }
    }
}

/** View binding of layout/layout_article_native_components: eyebrow, title, summary, byline and times. */
class LayoutArticleNativeComponentsBinding(
    private val rootView: View,
    @JvmField val tag: TextView,
    @JvmField val title: TextView,
    @JvmField val summary: TextView,
    @JvmField val flex: View,
    @JvmField val byLine: TextView,
    @JvmField val timeStamp: TextView,
    @JvmField val publishedTimeStamp: TextView,
    @JvmField val sponsoredName: TextView,
    @JvmField val tvDisclaimer: TextView,
) : ViewBinding {

    /**
     * Returns the view passed to bind, which is the view found under nativeComponents in the
     * article page.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passes the given sub-root with each id to requireView. flex is typed as a plain View,
         * and the other eight are TextViews.
         */
        @JvmStatic
        fun bind(root: View) = LayoutArticleNativeComponentsBinding(
            root,
            requireView(root, R.id.tag),
            requireView(root, R.id.title),
            requireView(root, R.id.summary),
            requireView(root, R.id.flex),
            requireView(root, R.id.byLine),
            requireView(root, R.id.timeStamp),
            requireView(root, R.id.publishedTimeStamp),
            requireView(root, R.id.sponsoredName),
            requireView(root, R.id.tvDisclaimer),
        )
    }
}

/** View binding of layout/layout_watch_read: the "watch and read" bar of an article with a lead video. */
class LayoutWatchReadBinding(
    private val rootView: View,
    @JvmField val watchAndReadLeadVideo: ThumbnailView,
    @JvmField val description: TextView,
    @JvmField val watchReadClose: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Called from FragmentArticleDetailBinding.inflate with the view found under watchRead.
         * The lead video thumbnail, description and close button are looked up with that view as
         * the root.
         */
        @JvmStatic
        fun bind(root: View) = LayoutWatchReadBinding(
            root,
            requireView(root, R.id.watchAndReadLeadVideo),
            requireView(root, R.id.description),
            requireView(root, R.id.watchReadClose),
        )
    }
}
