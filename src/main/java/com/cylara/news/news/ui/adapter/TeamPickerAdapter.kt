/*
 * Binds a nullable list of Team objects to TeamPickerViewHolder rows and hands the
 * TeamPickerListener to every holder it creates. On each bind the team is written into the
 * holder's own view model, and the data binding is flushed immediately.
 */
package com.cylara.news.news.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.home.databinding.TeamPickerListItemBinding
import com.cylara.news.network.model.config.Team
import com.cylara.news.news.ui.adapter.viewholders.TeamPickerViewHolder

class TeamPickerAdapter(
    private val listener: TeamPickerListener
) : RecyclerView.Adapter<TeamPickerViewHolder>() {

    /**
     * Null means there is no list yet, and getItemCount then reports 0. Assigning this list does
     * not notify the adapter, so callers must trigger the refresh themselves.
     */
    var items: ArrayList<Team>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: TeamPickerViewHolder, position: Int) {
        val viewModel = holder.viewModel
        // The `!!` relies on RecyclerView binding only positions below getItemCount, which is 0
        // while items is null.
        viewModel.team = items!![position]
        holder.binding.viewModel = viewModel
        // Applies the new team now rather than on the next frame, so a recycled row does not
        // briefly show its previous team.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamPickerViewHolder {
        // Passes false because RecyclerView attaches the row itself.
        val binding = TeamPickerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamPickerViewHolder(binding, listener)
    }

    interface TeamPickerListener {
        fun onTeamPicked(team: Team)
    }
}
