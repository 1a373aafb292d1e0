/*
 * Supplies the onboarding ViewPager2 with its pages.
 */
package com.cylara.news.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The onboarding pages: news, video, alerts and, outside RSN markets, weather. */
class OnBoardingAdapter(fragment: Fragment, isRsn: Boolean) : FragmentStateAdapter(fragment) {

    /**
     * These are the page factories in display order. listOfNotNull drops the weather slot in RSN
     * markets, which leaves three pages instead of four.
     */
    private val pages: List<() -> Fragment> = listOfNotNull(
        ::OnBoardingNewsFragment,
        ::OnBoardingVideoFragment,
        ::OnBoardingAlertFragment,
        if (isRsn) null else OnBoardingWeatherFragment::newInstance
    )

    override fun getItemCount(): Int = pages.size

    /**
     * Builds a new fragment on each call, as FragmentStateAdapter expects.
     */
    override fun createFragment(position: Int): Fragment = pages[position]()
}
