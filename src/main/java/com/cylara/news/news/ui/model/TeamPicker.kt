/*
 * A team picker row that carries a list of teams and a fragment-level team picker listener, and
 * names the team_picker layout.
 */
package com.cylara.news.news.ui.model

import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.shared.databinding.TeamPickerBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class TeamPicker(
    val teams: ArrayList<Any>,
    val listener: TopNewsFragment.TeamPickerListener
) : ListItemModel {
    override val layoutRes = R.layout.team_picker

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        // The cast throws ClassCastException when the binding comes from another layout.
        binding as TeamPickerBinding
        throw NullPointerException()
    }

    override fun onRecycled() {
    }
}
