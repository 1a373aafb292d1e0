/*
 * Wraps the continuing-coverage header row. inflate builds the row from its layout and hands it to
 * bind, which casts the root to LinearLayout and finds the tag and title children through
 * requireView. The container and eyebrow getters return the same views under other names.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/continuing_coverage_header, in the shape the app's hand-bound callers use. */
class ContinuingCoverageHeaderBinding(root: LinearLayout, tag: TextView, title: TextView) : ViewBinding {
    @JvmField val rootView: LinearLayout = root
    @JvmField val tag: TextView = tag
    @JvmField val title: TextView = title
    val container get() = rootView
    val continuingCoverageEyebrow get() = tag
    val continuingCoverageTitle get() = title

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContinuingCoverageHeaderBinding {
            // Passing the parent while not attaching lets the parent supply layout params for the
            // row. Attaching happens below only when asked, and a true flag with a null parent
            // throws at the !! check.
            val root = inflater.inflate(R.layout.continuing_coverage_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ContinuingCoverageHeaderBinding(root as LinearLayout, requireView(root, R.id.tag), requireView(root, R.id.title))
    }
}
