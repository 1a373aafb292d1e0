/*
 * Binds team_picker, a layout that is just a RecyclerView. bind passes that one view as both
 * rootView and teams, so setting an adapter or layout manager on teams sets it on the root.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/team_picker, in the shape the app's hand-bound callers use. */
class TeamPickerBinding(root: RecyclerView, teams: RecyclerView) : ViewBinding {
    @JvmField val rootView: RecyclerView = root
    @JvmField val teams: RecyclerView = teams

    override fun getRoot(): RecyclerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TeamPickerBinding {
            val root = inflater.inflate(R.layout.team_picker, parent, false)
            // A null parent with attachToParent true throws at !!. The list itself is inflated
            // unattached first.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = TeamPickerBinding(root as RecyclerView, root as RecyclerView)
    }
}
