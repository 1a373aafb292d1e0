/*
 * Binds layout/compose_view to its NestedScrollableHost root and the ComposeView inside it;
 * inflate builds the views and hands them to bind, which looks each one up.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.cylara.news.ui.view.NestedScrollableHost
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/compose_view, in the shape the app's hand-bound callers use. */
class ComposeViewBinding(root: NestedScrollableHost, composeView: ComposeView) : ViewBinding {
    @JvmField val rootView: NestedScrollableHost = root
    @JvmField val composeView: ComposeView = composeView

    override fun getRoot(): NestedScrollableHost = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComposeViewBinding {
            val root = inflater.inflate(R.layout.compose_view, parent, false)
            // The layout is inflated detached so the parent supplies its layout params, then added
            // by hand; attachToParent true with a null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The cast throws if the layout root is not a NestedScrollableHost.
         */
        @JvmStatic
        fun bind(root: View) = ComposeViewBinding(root as NestedScrollableHost, requireView(root, R.id.compose_view))
    }
}
