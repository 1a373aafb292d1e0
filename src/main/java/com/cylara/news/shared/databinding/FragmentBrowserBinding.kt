/*
 * Binds fragment_browser's root together with its toolbar and web view. inflate creates the layout
 * and bind looks up both children, leaving the root uncast so a root of any view type is accepted.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_browser. */
class FragmentBrowserBinding(
    private val rootView: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val webView: WebView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBrowserBinding {
            // Because attachToRoot is false, the parent, when given, only supplies the layout
            // params for the inflated root.
            val root = inflater.inflate(R.layout.fragment_browser, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentBrowserBinding(root, requireView(root, R.id.toolbar), requireView(root, R.id.webView))
    }
}
