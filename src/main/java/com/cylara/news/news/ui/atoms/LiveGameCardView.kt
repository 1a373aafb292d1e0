/*
 * Shows live games as horizontally swiped cards in a ViewPager2, with a page indicator and swipe
 * analytics. Assigning liveGames runs refreshUi, which hides the whole view when the list is empty
 * and pushes the list into the nested adapter. The indicator appears only for more than one game.
 * The indicator binding and the page callback exist only between attach and detach.
 * lastSelectedPage is shared by refreshUi and the callback to work out the swipe direction.
 */
package com.cylara.news.news.ui.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.home.databinding.LayoutLiveGameCardViewBinding
import com.cylara.news.home.databinding.LiveGameCardItemBinding
import com.cylara.news.ui.model.LiveGamesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LiveGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this LinearLayout.
     */
    private val binding: LayoutLiveGameCardViewBinding

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Only assigning a new list re-renders; changing the current list in place does not call
     * refreshUi.
     */
    var liveGames: ArrayList<LiveGamesViewModel> = ArrayList()
        set(value) {
            field = value
            refreshUi()
        }

    /**
     * The last page seen, used as the baseline for swipe direction; it is null until refreshUi
     * first records it.
     */
    private var lastSelectedPage: Int? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutLiveGameCardViewBinding.inflate(inflater, this, true)
        // The adapter is created once here; refreshUi later swaps its items.
        binding.pager.adapter = LiveGamesAdapter(customTabServiceController, analyticsManager)
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // The list is still empty at this point, so the card stays hidden until games arrive.
        refreshUi()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binds the indicator while attached; onDetachedFromWindow binds null to release the
        // pager.
        updatePageIndicator()
        // Registered only while attached, so no swipes are tracked while the view is off-screen.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.pageIndicator.bind(null)
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val lastPage = lastSelectedPage
            if (lastPage != null) {
                // Only report a swipe when the selected page actually changed
                val directionBase = if (lastPage == position){
                    null
                }else{
                    lastPage
                }
                directionBase?.let {
                    // For example, going from page 2 to page 1 gives it=2 > 1, which reports
                    // SWIPE_RIGHT; going from page 0 to page 1 reports SWIPE_LEFT.
                    val swipeDirection = if (it > position) SwipeDirection.SWIPE_RIGHT else SwipeDirection.SWIPE_LEFT
                    analyticsManager.trackSwipe(swipeDirection, liveGames[position].title)
                }
            }
            // Updated even when nothing is reported, so the next change is compared with this
            // page.
            lastSelectedPage = position
        }
    }

    private fun updatePageIndicator() {
        if (binding.pager.adapter != null) {
            // With the indicator hidden, null is bound so that it does not follow the pager.
            val pagerView = if (binding.pageIndicator.isVisible) {
                binding.pager
            } else {
                null
            }
            binding.pageIndicator.bind(pagerView)
        }
    }

    private fun refreshUi() {
        isVisible = liveGames.isNotEmpty()

        (binding.pager.adapter as? LiveGamesAdapter)?.let {
            it.items = liveGames
            // Every page is redrawn because the list is replaced as a whole.
            it.notifyDataSetChanged()
        }
        // For example, a single game shows no indicator, while two games show one.
        binding.pageIndicator.isVisible = liveGames.size > 1
        updatePageIndicator()

        // Resets the baseline so that a later onPageSelected for the same page reports no swipe.
        lastSelectedPage = binding.pager.currentItem
    }

    /**
     * Renders each LiveGamesViewModel as a data-bound card and gives every holder the same
     * controller and analytics manager.
     */
    class LiveGamesAdapter(
        private val customTabServiceController: CustomTabServiceController,
        private val analyticsManager: AnalyticsManager
    ) : RecyclerView.Adapter<LiveGamesAdapter.LiveGamesViewHolder>() {

        var items: ArrayList<LiveGamesViewModel> = ArrayList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGamesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LiveGameCardItemBinding.inflate(inflater, parent, false)
            return LiveGamesViewHolder(binding, customTabServiceController, analyticsManager)
        }

        override fun onBindViewHolder(holder: LiveGamesViewHolder, position: Int) {
            holder.binding.viewModel = items[position]
            holder.binding.executePendingBindings()
        }

        class LiveGamesViewHolder(
            val binding: LiveGameCardItemBinding,
            private val customTabServiceController: CustomTabServiceController,
            private val analyticsManager: AnalyticsManager
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                // The click listener is attached once, when the holder is created, so binding new
                // items does not add more listeners.
                binding.root.setOnClickListener(LiveGameClickListener(customTabServiceController, analyticsManager))
            }
        }
    }
}
