/*
 * Binds the section header: a ConstraintLayout with two HeaderLineView dividers, a title and a
 * call-to-action TextView. inflate creates the tree without attaching it, adds it only when asked,
 * and passes it to bind. bind fetches all four children by id with requireView and exposes them as
 * public fields.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cylara.news.news.ui.atoms.HeaderLineView
import com.cylara.news.shared.databinding.requireView
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/section_header, in the shape the app's hand-bound callers use. */
class SectionHeaderBinding(root: ConstraintLayout, sectionDivider: HeaderLineView, sectionTeamDivider: HeaderLineView, sectionTitle: TextView, sectionTitleCta: TextView) : ViewBinding {
    @JvmField val rootView: ConstraintLayout = root
    @JvmField val sectionDivider: HeaderLineView = sectionDivider
    @JvmField val sectionTeamDivider: HeaderLineView = sectionTeamDivider
    @JvmField val sectionTitle: TextView = sectionTitle
    @JvmField val sectionTitleCta: TextView = sectionTitleCta

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SectionHeaderBinding {
            val root = inflater.inflate(R.layout.section_header, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = SectionHeaderBinding(root as ConstraintLayout, requireView(root, R.id.sectionDivider), requireView(root, R.id.sectionTeamDivider), requireView(root, R.id.sectionTitle), requireView(root, R.id.sectionTitleCta))
    }
}
