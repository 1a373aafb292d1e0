package unnamed

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.news.NewsFragment

/** 0: a tab of NewsFragment's tab bar is tapped: it is selected and the tap is tracked. */
class TabClickListener(val action: Int, val tabLayout: TabLayout, val tab: TabLayout.Tab, val fragment: NewsFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        tabLayout.selectTab(tab)
        fragment.adobeAnalyticsSync().trackMenuClick(
            if (fragment.isVideoTab()) ContentType.VIDEO else ContentType.HOME,
            NewsFragment.templateForUrl(tab.tag.toString()),
            tab.text?.toString().orEmpty(),
            null,
        )
    }
}
