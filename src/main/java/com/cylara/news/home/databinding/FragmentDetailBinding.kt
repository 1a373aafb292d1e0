/*
 * Wraps the article pager screen. inflate builds the layout and passes its root to bind, which
 * looks up all twelve children through requireView in the order the constructor lists them. bind
 * keeps the root as given, so it also serves a root inflated elsewhere.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_detail: the article pager with its top and bottom bars. */
class FragmentDetailBinding(
    private val rootView: View,
    @JvmField val closeButton: ImageView,
    @JvmField val pullIndicator: View,
    @JvmField val pageIndicator: ArticlePageIndicator,
    @JvmField val toolbarDivider: View,
    @JvmField val articleViewPager: ViewPager2,
    @JvmField val progressBar: ProgressBar,
    @JvmField val errorLayout: View,
    @JvmField val retry: RetryView,
    @JvmField val articleBottomView: View,
    @JvmField val resetSize: View,
    @JvmField val share: ImageView,
    @JvmField val save: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDetailBinding {
            val root = inflater.inflate(R.layout.fragment_detail, parent, false)
            // A true attachToParent with a null parent throws at !!. With false, the caller adds
            // the root itself, and the parent still supplies layout params during inflation.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentDetailBinding(
            root,
            requireView(root, R.id.closeButton),
            requireView(root, R.id.pullIndicator),
            requireView(root, R.id.pageIndicator),
            requireView(root, R.id.toolbarDivider),
            requireView(root, R.id.articleViewPager),
            requireView(root, R.id.progressBar),
            requireView(root, R.id.errorLayout),
            requireView(root, R.id.retry),
            requireView(root, R.id.articleBottomView),
            requireView(root, R.id.resetSize),
            requireView(root, R.id.share),
            requireView(root, R.id.save),
        )
    }
}
