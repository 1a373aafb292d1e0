/*
 * Styles one tab's alert badge, creating it if needed, colouring it and offsetting it, then shows
 * or hides it from the unread-alert state stored in the fragment's preferences.
 */
package com.cylara.news.news

import com.google.android.material.tabs.TabLayout
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.news.alertinbox.AlertsInboxUtils
import com.nbcuni.telemundostations.puertorico.R

internal class UpdateAlertInboxBadge(
    private val tab: TabLayout.Tab,
    private val tabLayout: TabLayout,
    private val fragment: NewsFragment,
) {
    suspend fun run() {
        val badgeDrawable = tab.orCreateBadge
        val color =
            tabLayout.resources.getColor(R.color.accentColor601, null)
        badgeDrawable.backgroundColor = color
        val topOffset = 2.dpToPx()
        badgeDrawable.verticalOffset = topOffset
        val rightOffset = -4.dpToPx()
        badgeDrawable.horizontalOffset = rightOffset
        // Visibility is recomputed on each inbox update, so the badge hides again once no unread
        // alerts remain.
        val hasUnreadAlerts = AlertsInboxUtils.hasUnreadAlerts(fragment.preferenceStorage)
        badgeDrawable.setVisible(hasUnreadAlerts)
    }
}
