/*
 * Hosts the news or video section: the TabBarItem stored under "args" supplies the tab pages for a
 * ViewPager, and its first top-nav item is placed in a separate child fragment (VideoHubFragment
 * or TopNewsFragment) in topNewsContainer. Setup happens in onViewCreated, where the adapter, tab
 * mediator, toolbar, drawer listener and discover observer are wired before the launching intent
 * is handled. When the layout has a drawer, opening it in landscape pads and docks the content.
 * While resumed, a Message Center inbox listener is registered and, on each update, refreshes the
 * unread badge on the alerts tab. The discover icon toggles discover in the shared SearchViewModel
 * and reports a menu click, with the template taken from the selected tab's URL.
 */
package com.cylara.news.news

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.extensions.setMargins
import com.cylara.news.extension.isDarkMode
import com.cylara.news.extension.isLandscape
import com.cylara.news.home.databinding.FragmentNewsBinding
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.discover.search.SearchViewModel
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.adapter.NewsViewPagerAdapter
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.Cancelable
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AdapterFactory
import unnamed.DrawerLockRunnable
import unnamed.TabClickListener
import unnamed.VideoPostRunnable

@AndroidEntryPoint(NbcFragment::class)
class NewsFragment : Hilt_NewsFragment<FragmentNewsBinding>(FragmentNewsBinding::inflate), View.OnClickListener {

    @Inject
    lateinit var configUtils: ConfigUtils
    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    /**
     * Set true in onViewCreated and false in onDestroyView; drawer callbacks check it before
     * touching binding, so they do nothing once the view is gone.
     */
    var viewReady = false
    val searchViewModel by activityViewModels<SearchViewModel>()
    /**
     * Set in onResume, cancelled in onPause if still running, and cleared in onDestroyView.
     */
    var inboxFetchOperation: Cancelable? = null

    val tabItems: ArrayList<TopNavItem>?
        get() {
            // With a newsContainer, the first item is shown in its own child fragment, so its
            // entry is dropped from the pager list. On a news tab, [top-news, latest, alerts]
            // becomes [latest, alerts]; a video tab drops the "://tab/video?filter=video" item
            // instead. Without that container, the full list is returned unfiltered.
            return if (binding.newsContainer != null) {
                if (isVideoTab()) {
                    arguments?.getParcelable<TabBarItem?>("args")?.topNavItems
                        ?.filter {
                            // An item with a null url is treated as "" and is therefore always
                            // kept.
                            val url = it.url ?: ""
                            !url.contains("://tab/video?filter=video")
                        }
                        ?.toCollection(arrayListOf())
                } else {
                    arguments?.getParcelable<TabBarItem?>("args")?.topNavItems
                        ?.filter {
                            val url = it.url ?: ""
                            !url.contains("://tab/news?filter=top-news")
                        }
                        ?.toCollection(arrayListOf())
                }
            } else {
                arguments?.getParcelable<TabBarItem?>("args")?.topNavItems
            }
        }

    override fun handleIntent(intent: Intent?) {
        // With no tab list, the intent is ignored.
        val tabs = tabItems ?: return
        binding.viewPager.post(
            VideoPostRunnable(
                14, this, tabs, intent
            )
        )
    }

    override fun onClick(p0: View) {
        if (p0.id == R.id.discoverIcon) {
            // A null value counts as hidden, so the first click shows discover.
            val currentVisibility = searchViewModel.discoverVisible.value == true
            searchViewModel.showDiscover(!currentVisibility)
            val contentType: ContentType =
                if (isVideoTab()) ContentType.VIDEO else ContentType.HOME
            val tabs = binding.tabLayout.tabs
            val selectedTab = tabs.getTabAt(tabs.selectedTabPosition)

            // Tab tags hold the tab URL. With no selected tab, the null tag becomes the string
            // "null", which matches no pattern and maps to TOP_NEWS.
            val template: Template = templateForUrl(selectedTab?.tag.toString())
            adobeAnalyticsSync().trackMenuClick(
                contentType,
                template,
                "hamburger menu",
                null
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebuild the top fragment and drawer state on rotation.
        if (!isTablet()) return
        updateTopNewsFragment(requireContext().isLandscape())
    }


    override fun onDestroyView() {
        viewReady = false
        // Only the reference is dropped here; any running fetch is cancelled in onPause.
        inboxFetchOperation = null
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // Paired with addListener in onResume, so inbox updates reach this fragment only while it
        // is resumed.
        MessageCenter.shared().inbox.removeListener(alertInboxListener)
        inboxFetchOperation?.let {
            if (!it.isDone) {
                it.cancel()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MessageCenter.shared().inbox.addListener(alertInboxListener)
        // Each resume starts a fresh fetch and replaces the previous handle.
        inboxFetchOperation = MessageCenter.shared().inbox.fetchMessages(ViewHolderClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
        val tabs = tabItems
        if (tabs != null) {
            // The adapter must be set before TabLayoutMediator.attach, which requires a pager with
            // an adapter.
            binding.viewPager.adapter =
                NewsViewPagerAdapter(this, tabs)

            // In the RSN market, the tab bar background is grey9 on tablets and grey10 on phones,
            // and tablets also tint the navigation icon.
            if (MarketUtils.isRsnMarket()) {
                if (isTablet()) {
                    val navigationIconColor = requireContext().getColor(R.color.primaryDark)
                    binding.toolbar.setNavigationIconTint(navigationIconColor)
                }
                binding.tabLayout.root.setBackgroundColor(
                    this.resources.getColor(
                        if (isTablet()) R.color.grey9 else R.color.grey10,
                        null
                    )
                )
            }

            TabLayoutMediator(
                binding.tabLayout.tabs,
                binding.viewPager,
                FragmentDismissLambda(
                    tabs,
                    this,
                    binding.tabLayout.tabs
                )
            ).attach()

            updateTopNewsFragment(requireContext().isLandscape())

            // The RSN market always uses the dark logo, whatever the night mode.
            val logoTheme = if (requireContext().isDarkMode() || MarketUtils.isRsnMarket()) {
                "dark"
            } else {
                "light"
            }

            binding.toolbar.setBrandImageUrl(configUtils.brandImageUrl(logoTheme))
            // ClickDispatcher case 16, as the lambda it was merged from: search is off while the drawer is open.
            binding.toolbar.setNavigationOnClickListener { searchViewModel.setSearchEnabled(!(binding.drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false)) }

            binding.tabLayout.discoverIcon?.setOnClickListener(this)
            // Video tabs scroll horizontally; other tab sets share the width in fixed mode.
            binding.tabLayout.tabs.tabMode =
                if (isVideoTab()) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

            drawerListener.let {
                binding.drawerLayout?.addDrawerListener(it)
                // A transparent scrim leaves the content behind the drawer undimmed.
                binding.drawerLayout?.setScrimColor(Color.TRANSPARENT)
            }

            searchViewModel.discoverVisible.observe(viewLifecycleOwner, AdapterFactory(this, 22))

            val intent = requireActivity().intent
            // The activity's launching intent goes through the same path as handleIntent, once the
            // pager and tabs exist.
            binding.viewPager.post(
                VideoPostRunnable(
                    14, this, tabs, intent
                )
            )

            val tabLayout = binding.tabLayout.tabs
            // Each tab view gets its own click listener; getTabAt returns null for positions with
            // no tab, and these are skipped.
            for (i in 0..tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    tab.view?.setOnClickListener(TabClickListener(0, tabLayout, tab, this))
                }
            }
        }
    }

    fun isVideoTab(): Boolean {
        // Missing args or a null url yield false, so the fragment falls back to news behaviour.
        return arguments?.getParcelable<TabBarItem?>("args")
            ?.url?.contains("://tab/video") == true
    }

    /**
     * Adds either the video hub or the top news fragment, or adjusts the tab bar when there is no drawer.
     */
    fun updateTopNewsFragment(isLandscape: Boolean) {
        // Without a drawer, only the tab margins and toolbar visibility change, and no child
        // fragment is added here.
        val drawerLayout = binding.drawerLayout
        if (drawerLayout == null) {
            val tabs = binding.tabLayout.tabs
            val margin = 3.dpToPx()
            tabs.setMargins(margin, 0.dpToPx(), margin, margin)
            binding.toolbar.visibility = if (!isVideoTab()) View.VISIBLE else View.GONE
            return
        }
        // Posting defers the drawer work to the next main-thread pass, after the current layout
        // change.
        binding.drawerLayout!!.post(DrawerLockRunnable(isLandscape, 2, this))
        if (isVideoTab()) {
            binding.tabLayout.root.visibility = View.GONE
            // The tag lookup stops repeated calls, such as after rotation, from stacking a second
            // copy of the child fragment.
            if (childFragmentManager.findFragmentByTag("VideoHubFragment") == null) {
                val topNavItems = arguments?.getParcelable<TabBarItem?>("args")?.topNavItems
                // The video hub receives the first top-nav item under "args"; TopNewsFragment
                // receives it under "args_top_nav".
                val item = topNavItems!![0]
                val fragment = VideoHubFragment()
                fragment.arguments = bundleOf("args" to item)
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.topNewsContainer, fragment, "VideoHubFragment")
                transaction.commit()
                return
            }
        } else {
            binding.tabLayout.root.visibility = View.VISIBLE
            if (childFragmentManager.findFragmentByTag("TopNewsFragment") == null) {
                val topNavItems = arguments?.getParcelable<TabBarItem?>("args")?.topNavItems
                val item = topNavItems!![0]
                val fragment = TopNewsFragment()
                fragment.arguments = bundleOf("args_top_nav" to item)
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.topNewsContainer, fragment, "TopNewsFragment")
                transaction.commit()
            }
        }
    }

    /**
     * Drawer listener handler
     */
    val drawerListener: DrawerLayout.SimpleDrawerListener =
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer pads and docks the content; closing it resets both. Closing
                // also hides discover, even after the view is gone.
                updateDrawerPadding(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                if (viewReady) {
                    binding.content?.setPaddingRelative(0, 0, 0, 0)
                    binding.drawerLayout?.isDocked = false
                }
                searchViewModel.showDiscover(false)
            }
        }

    fun updateDrawerPadding(drawerView: View) {
        if (viewReady) {
            val isDrawerOpen = binding.drawerLayout?.isDrawerOpen(GravityCompat.START) == true
            // Content is pushed aside by the drawer's width only when the drawer is open in
            // landscape. A 320px drawer gives 320px of start padding; in portrait the padding is
            // 0, so the drawer overlays the content.
            val padding =
                if (isDrawerOpen && requireContext().isLandscape())
                    drawerView.getWidth() else 0
            binding.content?.setPaddingRelative(padding, 0, 0, 0)
            // The docked flag follows orientation, independent of the padding computed above.
            binding.drawerLayout?.isDocked = requireContext().isLandscape()
        }
    }

    /**
     * Alert inbox listener
     */
    val alertInboxListener: InboxListener = object : InboxListener {
        override fun onInboxUpdated() {
            // The alerts tab is found by its URL tag, not by position, so it works wherever that
            // tab sits in the list.
            val tabLayout = binding.tabLayout.tabs
            for (i in 0 until tabLayout.tabCount) {
                val hasAlertsFilterLakePage = tabLayout.getTabAt(i) ?: continue
                val tabUrl = hasAlertsFilterLakePage.tag as String?
                if (tabUrl != null && tabUrl.contains("://tab/news?filter=alerts")) {
                    // If the user is already on the alerts tab, the last-viewed time is stamped
                    // before the badge coroutine runs.
                    if (hasAlertsFilterLakePage.isSelected) {
                        preferenceStorage.setAlertsLastViewedTime(System.currentTimeMillis())
                    }
                    // lifecycleScope cancels the badge update if the fragment is destroyed first.
                    lifecycleScope.launch {
                        UpdateAlertInboxBadge(hasAlertsFilterLakePage, tabLayout, this@NewsFragment).run()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Patterns are tested in order and the first match wins. "://tab/video?filter=latest" maps
         * to LATEST, and any unmatched URL falls back to TOP_NEWS.
         */
        fun templateForUrl(url: String) =
            when {
                url.contains("://tab/news?filter=top-news") -> Template.TOP_NEWS
                url.contains("://tab/news?filter=alerts") -> Template.ALERT_INBOX
                url.contains("://tab/video?filter=video") -> Template.VIDEOS
                url.contains("://tab/news?filter=latest") ||
                    url.contains("://tab/video?filter=latest") ->
                    Template.LATEST
                url.contains("://tab/scores") -> Template.SCORES
                else -> Template.TOP_NEWS
            }


    }

}
