/*
 * Shows a flat navigation list in which section rows and their sub-item rows share one
 * RecyclerView, with the row type chosen from each item's isSection flag. ListAdapter diffs each
 * submitted list with DiffUtils, and getItemViewType picks MENU or SUB_MENU. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder has that holder write the item into its views
 * and tags. Both holders get the listener passed to the constructor.
 */
package com.cylara.news.news.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.home.databinding.LayoutMenuItemBinding
import com.cylara.news.home.databinding.LayoutSubMenuItemBinding
import com.cylara.news.ui.model.NavigationMenu
import unnamed.HolderClickListener
import unnamed.MenuItemClickListener

internal class NavigationAdapter(listener: MenuItemClickListener) :
    ListAdapter<NavigationMenu, NavigationAdapter.BaseMenuViewHolder>(DiffUtils()) {
    /**
     * The constructor's MenuItemClickListener is kept as a NavigationListener, the type both
     * holders take.
     */
    private val listener: NavigationListener = listener

    internal abstract class BaseMenuViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(
        view
    ) {
        abstract fun bind(menu: NavigationMenu)
    }

    internal class DiffUtils : DiffUtil.ItemCallback<NavigationMenu>() {
        override fun areItemsTheSame(oldItem: NavigationMenu, newItem: NavigationMenu): Boolean {
            // Identity is plain equality, so an item whose equals() result changes is diffed as a
            // removal plus an insertion rather than a move or update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NavigationMenu, newItem: NavigationMenu): Boolean {
            // This is called only for pairs already judged the same, and it compares just the
            // section flag, so such a pair is rebound only when isSection differs.
            return oldItem.isSection == newItem.isSection
        }
    }

    /**
     * interface to bubble up event to parent fragment.
     */
    internal interface NavigationListener {
        fun onMenuClick(menu: NavigationMenu?)
    }

    internal inner class MenuViewHolder(
        private val binding: LayoutMenuItemBinding,
        private val listener: NavigationListener
    ) : BaseMenuViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(
                HolderClickListener(this, 0)
            )
            binding.toggle.setOnClickListener(
                HolderClickListener(this, 1)
            )
        }

        override fun bind(menu: NavigationMenu) {
            binding.sectionTitle.text = menu.title
            // The tags keep the bound item on the views for click handling, and every bind
            // overwrites them because holders are reused.
            binding.toggle.tag = menu
            binding.toggle.visibility =
                if (!menu.subItems.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.root.tag = menu
        }
    }

    internal inner class SubMenuViewHolder(
        private val binding: LayoutSubMenuItemBinding,
        listener: NavigationListener
    ) : BaseMenuViewHolder(
        binding.root
    ) {
        /**
         * The cast reads the root tag set in bind, so a click that arrives before any bind finds
         * no NavigationMenu there.
         */
        init {
            // ClickDispatcher case 15, as the lambda it was merged from.
            binding.root.setOnClickListener { v -> listener.onMenuClick(v.tag as NavigationMenu) }
        }

        override fun bind(menu: NavigationMenu) {
            binding.title.text = menu.title
            binding.root.tag = menu
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMenuViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than MENU, not just SUB_MENU, gets a sub-item holder.
        when (viewType) {
            MENU -> {
                val menuBinding = LayoutMenuItemBinding.inflate(layoutInflater, parent, false)
                return MenuViewHolder(menuBinding, listener)
            }
            else -> {
                val subMenuBinding = LayoutSubMenuItemBinding.inflate(layoutInflater, parent, false)
                return SubMenuViewHolder(subMenuBinding, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseMenuViewHolder, position: Int) {
        val menu = currentList[position]
        holder.bind(menu)
    }

    override fun getItemViewType(position: Int): Int {
        // Sections map to MENU and all other items map to SUB_MENU, which are the two values
        // onCreateViewHolder distinguishes.
        return if (currentList[position].isSection) MENU else SUB_MENU
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    companion object {
        const val MENU = 1
        const val SUB_MENU = 2
    }
}
