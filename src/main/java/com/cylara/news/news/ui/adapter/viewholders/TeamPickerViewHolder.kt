/*
 * Each team-picker row owns a TeamPickerViewModel that is built with the adapter's listener. The
 * binding code sets the row's team on it, and a tap passes that team to the listener. A tap does
 * nothing while no team is set.
 */
package com.cylara.news.news.ui.adapter.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.home.databinding.TeamPickerListItemBinding
import com.cylara.news.network.model.config.Team
import com.cylara.news.news.ui.adapter.TeamPickerAdapter

/** The team a team-picker row shows; a tap picks it. */
class TeamPickerViewModel(private val listener: TeamPickerAdapter.TeamPickerListener) {
    var team: Team? = null

    fun onClick() {
        team?.let(listener::onTeamPicked)
    }
}

class TeamPickerViewHolder(val binding: TeamPickerListItemBinding, listener: TeamPickerAdapter.TeamPickerListener) :
    RecyclerView.ViewHolder(binding.root) {
    val viewModel = TeamPickerViewModel(listener)
}
