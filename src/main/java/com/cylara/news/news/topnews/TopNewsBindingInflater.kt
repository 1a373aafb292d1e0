/*
 * Inflates the top-news fragment layout, attaches it to the parent only when asked, and returns
 * its view binding; it is shaped as a three-argument function for the fragment base class.
 */
package com.cylara.news.news.topnews

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.nbcuni.telemundostations.puertorico.R

object TopNewsBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentTopNewsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentTopNewsBinding {
        val view = inflater.inflate(R.layout.fragment_top_news, root, false)
        if (attachToRoot) {
            // The parent must be non-null whenever attachToRoot is true, or the !! throws.
            root!!.addView(view)
        }
        return FragmentTopNewsBinding.bind(view)
    }
}
