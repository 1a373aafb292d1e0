/*
 * Launches home, builds the Firebase messaging service and feeds it five pushes, each a
 * RemoteMessage bundle with a title, a tag and a sent time. It finds the alerts tab by a tag
 * ending in "?filter=alerts" and checks that its badge shows, then that selecting the tab clears
 * it. The resumed inbox fragment's adapter list is mapped to titles, headers and ads and compared
 * with the expected order. Closing the first row must remove it, and scrolling must bring the
 * older-messages section into view.
 */
package com.cylara.news.news.alertinbox

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.ui.model.AlertHeader
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.service.NbcFirebaseMessagingService
import com.cylara.news.ui.model.Ads
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the start: pushes land in the inbox, badge the alerts tab until it is opened, and list there newest first, ad after the third, then older ones; close takes one off. */
@RunWith(RobolectricTestRunner::class)
class AlertInboxTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun alertsTabListsInbox() {
        val home = StartApp.launch()
        val fcm = Robolectric.buildService(NbcFirebaseMessagingService::class.java).create().get()
        // A single time base for all pushes: 86_400_000 ms is one day, so the first push is three
        // days old and the rest are 40 to 10 seconds old, newest last.
        val now = System.currentTimeMillis()
        fun push(title: String, tag: String, sent: Long) = fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("com.urbanairship.push.ALERT", title)
            putString("tag", tag)
            putLong("google.sent_time", sent)
        }))
        push("Cierre de carreteras", "weather", now - 3 * 86_400_000L)
        push("Uno", "breaking", now - 40_000)
        push("Dos", "local", now - 30_000)
        push("Tres", "breaking", now - 20_000)
        push("Cuatro", "weather", now - 10_000)
        StartApp.idle()

        val tabs = home.findViewById<TabLayout>(R.id.tabs)!!
        // single fails if no tab, or more than one, carries that tag suffix.
        val alertsTab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag.toString().endsWith("?filter=alerts") }
        assertTrue(alertsTab.badge!!.isVisible)

        home.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = alertsTab.position
        StartApp.idle()
        assertFalse(alertsTab.badge!!.isVisible)
        // isResumed narrows the search to the inbox on the page now shown.
        val inbox = StartApp.fragments(home.supportFragmentManager).single { it is AlertInboxFragment && it.isResumed } as AlertInboxFragment
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.list)!!
        // Each list item becomes a short label, messages by title, headers prefixed "# " and ads
        // as "ad", so the order can be checked as one list.
        val rows = (list.adapter as AlertInboxAdapter).currentList.map {
            when (it) {
                is AlertMessage -> it.title
                is AlertHeader -> "# " + it.title
                is Ads -> "ad"
                else -> "?"
            }
        }
        // Worked order: Cuatro, Tres and Dos (10, 20 and 30 seconds old) come first, the ad
        // follows the third item, then Uno, then the header and finally the three-day-old push.
        assertEquals(listOf("Cuatro", "Tres", "Dos", "ad", "Uno", "# Mensajes anteriores", "Cierre de carreteras"), rows)
        // "Hace 0 min" is expected because the recent pushes are less than a minute old.
        assertTrue(StartApp.screenTexts(list).containsAll(listOf("breaking", "Hace 0 min", "Tres")))
        // Closing the newest alert takes it off the list.
        list.getChildAt(0).findViewById<android.view.View>(R.id.closeButton)!!.performClick()
        StartApp.idle()
        assertEquals("Tres", ((list.adapter as AlertInboxAdapter).currentList[0] as AlertMessage).title)
        // The RecyclerView binds only the rows that fit, so the older section is scrolled into
        // view before its texts are read.
        list.scrollToPosition(5)
        StartApp.idle()
        assertTrue(StartApp.screenTexts(list).containsAll(listOf("Mensajes anteriores", "Cierre de carreteras")))
    }
}
