/*
 * Wraps two gallery layouts. FragmentGalleryBinding.inflate inflates the photo pager page and
 * looks up its six children through requireView inside inflate, with no separate bind.
 * ActivityGalleryBinding.inflate builds the activity layout with no parent and looks up its two
 * bar backgrounds.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.shared.databinding.requireView
import com.google.android.material.appbar.MaterialToolbar
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_gallery: the photo pager with its toolbar, page count and share button. */
class FragmentGalleryBinding(
    private val rootView: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val galleryViewPager: ViewPager2,
    @JvmField val pageIndicator: ArticlePageIndicator,
    @JvmField val imgShare: ImageView,
    @JvmField val textPageCount: TextView,
    @JvmField val retry: RetryView,
) : ViewBinding {

    /**
     * Returns the root inflated in inflate, kept as a plain View.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalleryBinding {
            // The parent supplies layout params without attaching. Attaching only on request needs
            // a non-null parent, or the !! throws.
            val root = inflater.inflate(R.layout.fragment_gallery, parent, false)
            if (attachToParent) parent!!.addView(root)
            return FragmentGalleryBinding(
                root,
                requireView(root, R.id.toolbar),
                requireView(root, R.id.galleryViewPager),
                requireView(root, R.id.pageIndicator),
                requireView(root, R.id.imgShare),
                requireView(root, R.id.textPageCount),
                requireView(root, R.id.retry),
            )
        }
    }
}

/** View binding of layout/activity_gallery: the gallery fragment's container and the system bar backgrounds. */
class ActivityGalleryBinding(
    private val rootView: View,
    @JvmField val statusBarBg: View,
    @JvmField val navigationBarBg: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGalleryBinding {
            // With a null parent, LayoutInflater creates no layout params for the root, so the
            // root's own layout width and height attributes are not applied. Whatever container
            // later holds the view decides its size.
            val root = inflater.inflate(R.layout.activity_gallery, null, false)
            return ActivityGalleryBinding(root, requireView(root, R.id.statusBarBg), requireView(root, R.id.navigationBarBg))
        }
    }
}
