/*
 * Shows a horizontally swipeable strip of live game cards, one page per LiveGamesViewModel, with a
 * page indicator and swipe analytics. Assigning liveGames runs refreshContent, which hides the
 * whole view when the list is empty, hands the list to the nested LiveGamesAdapter, shows the
 * indicator only for two or more games, and resets the remembered page. Attaching to a window
 * registers pageChangeListener and detaching removes it; the listener compares each selected page
 * with currentPage to report a swipe direction. Each card shows team names, scores and logos, and
 * a tap opens the game's live event through CustomTabServiceController.
 */
package com.cylara.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.ui.view.pageindicator.ArticlePageIndicator
import com.cylara.news.shared.databinding.LayoutLiveGameCardViewBinding
import com.cylara.news.shared.databinding.LiveGameCardItemBinding
import com.cylara.news.ui.model.LiveGamesViewModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LiveGameCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    /**
     * Built by hand in init from views found in the inflated layout, so it must be assigned before
     * refreshContent runs there.
     */
    private val binding: LayoutLiveGameCardViewBinding

    /**
     * Page the swipe listener compares against; refreshContent resets it to the pager's current
     * item, so a data change is not reported as a swipe.
     */
    private var currentPage: Int? = null

    /**
     * Only assigning a new list triggers refreshContent; adding to the existing ArrayList neither
     * notifies the adapter nor updates visibility.
     */
    var liveGames: ArrayList<LiveGamesViewModel> = ArrayList()
        set(value) {
            field = value
            refreshContent()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-evaluated here because the indicator is detached from the pager on every detach.
        updateIndicatorVisibility()
        // Paired with the unregister in onDetachedFromWindow, so repeated attach and detach cycles
        // keep a single registration.
        binding.liveGameViewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.pageIndicator.attachViewPager(null)
        binding.liveGameViewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Links the indicator to the pager only when the indicator is visible (dataSize 0 equals
     * View.VISIBLE), and unlinks it otherwise; does nothing while the pager has no adapter.
     */
    private fun updateIndicatorVisibility() {
        with(binding) {
            if (liveGameViewPager.adapter != null) {
                val dataSize: Int = if (pageIndicator.isVisible) 0 else 8
                pageIndicator.attachViewPager(if (dataSize == View.VISIBLE) liveGameViewPager else null)
            }
        }
    }

    //Swipe analytics
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // A move to a lower index, e.g. from page 2 to page 1, is reported as SWIPE_RIGHT, and a
        // move to a higher index as SWIPE_LEFT. Reselecting the same page, or a selection with no
        // remembered page, only records the position.
        override fun onPageSelected(position: Int) {
            val lastPage = currentPage
            if (lastPage != null && lastPage != position) {
                val direction: SwipeDirection = if (lastPage > position) {
                    SwipeDirection.SWIPE_RIGHT
                } else {
                    SwipeDirection.SWIPE_LEFT
                }
                // Reports the event of the page being landed on, not the one being left.
                analyticsManager.trackLiveGameSwipe(direction, liveGames[position].liveEvent)
                currentPage = position;
            } else {
                currentPage = position;
            }
        }
    }

    private fun refreshContent() {
        // An empty list hides the whole card strip, indicator included.
        isVisible = liveGames.isNotEmpty()
        val adapter = binding.liveGameViewPager.adapter as? LiveGamesAdapter
        adapter?.apply {
            games = liveGames
            // A full refresh, because the list is swapped as a whole and no per-item diff is
            // computed.
            notifyDataSetChanged()
        }
        // A single game gets no indicator. With two or more it is shown, and
        // updateIndicatorVisibility then links it to the pager.
        binding.pageIndicator.isVisible = liveGames.size > 1
        updateIndicatorVisibility()
        // Resetting to the pager's current item keeps the next onPageSelected from reporting a
        // swipe that only the data change caused.
        currentPage = binding.liveGameViewPager.currentItem ?: null
    }

    init {
        // Inflated without attaching and then added, so the layout's root ConstraintLayout becomes
        // a child of this view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_live_game_card_view, this, false)
        addView(rootView)
        // Each required child is checked up front, and a missing one fails construction with the
        // resource name in the message; scrollableHost is only checked for presence.
        val liveGameViewPager =
            ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.liveGameViewPager) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.liveGameViewPager)}")
        val pageIndicator =
            ViewBindings.findChildViewById<ArticlePageIndicator>(rootView, R.id.pageIndicator) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.pageIndicator)}")
        ViewBindings.findChildViewById<NestedScrollableHost>(rootView, R.id.scrollableHost) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.scrollableHost)}")
        binding = LayoutLiveGameCardViewBinding(rootView as ConstraintLayout, liveGameViewPager, pageIndicator)
        // The adapter is installed once here; later list changes reach it through refreshContent's
        // cast instead of a new adapter.
        liveGameViewPager.adapter = LiveGamesAdapter(customTabServiceController, analyticsManager)
        liveGameViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Runs with the initial empty list, so a freshly built view stays hidden until liveGames
        // is assigned.
        refreshContent()
    }


    /**
     * Receives the list from the outer view by reference and passes the injected controller and
     * analytics to every holder it creates.
     */
    class LiveGamesAdapter(
        private val customTabServiceController: CustomTabServiceController, private val analyticsManager: AnalyticsManager
    ) : RecyclerView.Adapter<LiveGamesAdapter.LiveGamesViewHolder>() {
        var games: ArrayList<LiveGamesViewModel> = ArrayList()

        override fun getItemCount() = games.size

        override fun onBindViewHolder(holder: LiveGamesViewHolder, position: Int) {
            holder.apply {
                bind(games[position])
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): LiveGamesViewHolder {
            // The guidelines, header, txt_Inprogress and watchCTA are looked up only to make sure
            // they exist; only the logo, score, team and title views go into the binding.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.live_game_card_item, parent, false)
            val awayLogo = ViewBindings.findChildViewById<ThumbnailView>(view, R.id.awayLogo)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.awayLogo)}")
            val awayScore = ViewBindings.findChildViewById<TextView>(view, R.id.awayScore)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.awayScore)}")
            val awayTeam = ViewBindings.findChildViewById<TextView>(view, R.id.awayTeam)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.awayTeam)}")
            val gameTitle = ViewBindings.findChildViewById<TextView>(view, R.id.gameTitle)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.gameTitle)}")
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineEnd)}")
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineStart)}")
            ViewBindings.findChildViewById<TextView>(view, R.id.header)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.header)}")
            val homeLogo = ViewBindings.findChildViewById<ThumbnailView>(view, R.id.homeLogo)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeLogo)}")
            val homeScore = ViewBindings.findChildViewById<TextView>(view, R.id.homeScore)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeScore)}")
            val homeTeam = ViewBindings.findChildViewById<TextView>(view, R.id.homeTeam)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.homeTeam)}")
            ViewBindings.findChildViewById<TextView>(view, R.id.txt_Inprogress)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txt_Inprogress)}")
            ViewBindings.findChildViewById<TextView>(view, R.id.watchCTA)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.watchCTA)}")
            val binding = LiveGameCardItemBinding(
                view as MaterialCardView,
                awayLogo,
                awayScore,
                awayTeam,
                gameTitle,
                homeLogo,
                homeScore,
                homeTeam
            )
            return LiveGamesViewHolder(binding, customTabServiceController, analyticsManager)
        }


        class LiveGamesViewHolder(
            private val binding: LiveGameCardItemBinding,
            private val customTabServiceController: CustomTabServiceController,
            private val analyticsManager: AnalyticsManager
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * A missing event, team or score falls back to empty text and an empty logo URL, so a
             * recycled card never keeps the previous game's values. The title reads "Away @ Home",
             * and becomes " @ " when both names are missing.
             */
            fun bind(item: LiveGamesViewModel) {
                binding.apply {
                    // Away team
                    awayLogo.setImageUrl(item.liveEvent?.awayTeam?.logoUrl ?: "")
                    awayTeam.text = item.liveEvent?.awayTeam?.name ?: ""
                    awayScore.text = item.liveEvent?.awayTeam?.score?.toString() ?: ""

                    // Game info
                    gameTitle.text = (item.liveEvent?.awayTeam?.name ?: "") + " @ " + (item.liveEvent?.homeTeam?.name
                        ?: "")

                    // Home team
                    homeLogo.setImageUrl(item.liveEvent?.homeTeam?.logoUrl ?: "")
                    homeTeam.text = item.liveEvent?.homeTeam?.name ?: ""
                    homeScore.text = item.liveEvent?.homeTeam?.score?.toString() ?: ""
                    root.setOnClickListener {
                        // A tap on a card whose liveEvent is null does nothing; otherwise the
                        // click is tracked through the callback passed to openUrl.
                        customTabServiceController.openUrl(item.liveEvent ?: return@setOnClickListener) {
                            analyticsManager.trackLiveGameClick(item)
                        }

                    }

                }
            }

            companion object {
                const val VIEW_TYPE = 0

            }
        }
    }
}
