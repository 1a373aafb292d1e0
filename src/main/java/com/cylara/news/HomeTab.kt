/*
 * Maps configured tab bar items to typed tab descriptors, each pairing the item with a menu id, a
 * fragment class and an icon. createTabs picks the subclass from the suffix of each item's
 * deeplink and returns the tabs in the same order and count as the input list. NewsTab fixes its
 * own id, fragment and icon, while the other subclasses take theirs from createTabs.
 */
package com.cylara.news

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.cylara.news.network.model.config.TabBarItem
import com.cylara.news.news.NewsFragment
import com.cylara.news.news.dashboard.DashboardFragment
import com.cylara.news.news.live.WatchFragment
import com.cylara.news.ui.PluginLandingFragment
import com.nbcuni.telemundostations.puertorico.R
import kotlin.reflect.KClass

/**
 * reference holds the fragment class shown for the tab, and several tabs share one; for example,
 * weather and scores both use PluginLandingFragment.
 */
abstract class HomeTab(
    val item: TabBarItem,
    @IdRes val tabId: Int,
    val reference: KClass<*>,
    @DrawableRes val iconRes: Int,
) {
    class AccountTab(
        item: TabBarItem,
        tabId: Int,
        reference: KClass<*>,
        iconRes: Int,
    ) : HomeTab(item, tabId, reference, iconRes)

    class WeatherTab(
        item: TabBarItem,
        tabId: Int,
        reference: KClass<*>,
        iconRes: Int,
    ) : HomeTab(item, tabId, reference, iconRes)

    class ScoresTab(
        item: TabBarItem,
        tabId: Int,
        reference: KClass<*>,
        iconRes: Int,
    ) : HomeTab(item, tabId, reference, iconRes)

    class NewsTab(
        item: TabBarItem,
    ) : HomeTab(item, R.id.tabNews, NewsFragment::class, R.drawable.ic_home_selector)

    class VideosTab(
        item: TabBarItem,
        tabId: Int,
        reference: KClass<*>,
        iconRes: Int,
    ) : HomeTab(item, tabId, reference, iconRes)

    class WatchTab(
        item: TabBarItem,
        tabId: Int,
        reference: KClass<*>,
        iconRes: Int,
    ) : HomeTab(item, tabId, reference, iconRes)

    companion object {
        fun createTabs(tabs: ArrayList<TabBarItem>): ArrayList<HomeTab> = tabs.map { tabBarItem ->
            val deepLink = tabBarItem.deeplink()
            // Matching uses suffixes only, so a deeplink ending in "://tab/scores" becomes a
            // ScoresTab on tabScores with PluginLandingFragment; a null deeplink or an unmatched
            // suffix falls back to NewsTab, so several items can each yield a NewsTab.
            when {
                deepLink == null ->
                    NewsTab(tabBarItem)
                deepLink.endsWith("://tab/news") ->
                    NewsTab(tabBarItem)
                deepLink.endsWith("://tab/weather") ->
                    WeatherTab(
                        tabBarItem,
                        R.id.tabWeather,
                        PluginLandingFragment::class,
                        R.drawable.ic_weather_selector,
                    )
                deepLink.endsWith("://tab/scores") ->
                    ScoresTab(
                        tabBarItem,
                        R.id.tabScores,
                        PluginLandingFragment::class,
                        R.drawable.ic_score_tab,
                    )
                // The video tab reuses NewsFragment but keeps its own tabVideoHub id.
                deepLink.endsWith("://tab/video") ->
                    VideosTab(
                        tabBarItem,
                        R.id.tabVideoHub,
                        NewsFragment::class,
                        R.drawable.ic_video_selector,
                    )
                deepLink.endsWith("://tab/watch") ->
                    WatchTab(
                        tabBarItem,
                        R.id.tabWatch,
                        WatchFragment::class,
                        R.drawable.ic_fast_selector,
                    )
                deepLink.endsWith("://tab/account") ->
                    AccountTab(
                        tabBarItem,
                        R.id.tabAccount,
                        DashboardFragment::class,
                        R.drawable.ic_login_selector,
                    )
                else ->
                    NewsTab(tabBarItem)
            }
        }.toCollection(ArrayList())
    }
}
