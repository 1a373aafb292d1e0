package com.cylara.news.news

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cylara.news.network.model.config.TopNavItem

/** Names each tab after its top-nav item; the tab's tag is the item's URL (read by the click handlers). */
class FragmentDismissLambda(
    private val tabs: List<TopNavItem>,
    private val fragment: NewsFragment,
    private val tabLayout: TabLayout,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val item = tabs[position]
        tab.text = item.title
        tab.tag = item.url
    }
}
