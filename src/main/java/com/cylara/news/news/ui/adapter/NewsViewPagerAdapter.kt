package com.cylara.news.news.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.alertinbox.AlertInboxFragment
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.topnews.TopNewsFragment

/**
 * The pages of a news or video tab: one feed per top-nav item, loaded from the item's endpoint.
 * The first page is the top news (its view model is activity-scoped, so one page holds it); the
 * others are latest-news feeds, each with its own view model, but the alerts page (the alert inbox).
 */
class NewsViewPagerAdapter(
    fragment: Fragment,
    private val items: ArrayList<TopNavItem>,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment =
        (when {
            position == 0 -> TopNewsFragment()
            items[position].url?.contains("://tab/news?filter=alerts") == true -> AlertInboxFragment()
            else -> LatestNewsFragment()
        }).apply { arguments = bundleOf("args_top_nav" to items[position]) }
}
