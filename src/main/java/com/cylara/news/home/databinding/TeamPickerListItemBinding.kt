/*
 * Binds one row of the team picker. Setting viewModel marks the binding dirty and asks for a
 * rebind, and executeBindings then writes the team's name, logo URL and tap handler into the
 * views. The inflate factory creates the row and looks up its logo and name views.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.cylara.news.news.ui.adapter.viewholders.TeamPickerViewModel
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R

/** Data binding of layout/team_picker_list_item: variable viewModel (a team and its tap). */
class TeamPickerListItemBinding(root: View, @JvmField val teamLogo: ThumbnailView, @JvmField val teamName: TextView) :
    ViewDataBinding(null as Any?, root, 0) {

    /**
     * Starts true so the first executeBindings runs; hasPendingBindings reports it.
     */
    private var dirty = true

    var viewModel: TeamPickerViewModel? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // A value of any other type, or null, returns false and leaves viewModel unchanged.
        viewModel = value as? TeamPickerViewModel ?: return false
        return true
    }

    override fun executeBindings() {
        dirty = false
        val model = viewModel
        val team = model?.team
        teamName.text = team?.name
        // The logo URL is a format pattern filled with "light", so "/logos/%s.png" becomes
        // "/logos/light.png"; a missing team, logo or url gives a null image URL.
        teamLogo.setImageUrl(team?.logo?.url?.let { String.format(it, "light") })
        // With no model the listener is cleared, so a recycled row keeps no earlier team's tap.
        root.setOnClickListener(if (model == null) null else View.OnClickListener { model.onClick() })
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TeamPickerListItemBinding {
            val root = inflater.inflate(R.layout.team_picker_list_item, parent, false)
            // The row is inflated detached and then added here, so parent must be non-null when
            // attachToParent is true.
            if (attachToParent) parent!!.addView(root)
            return TeamPickerListItemBinding(root, requireView(root, R.id.teamLogo), requireView(root, R.id.teamName))
        }
    }
}
