/*
 * Checks the News tab's top page against the stub server. Posts are added to or removed from the
 * server's content between steps. rows reads the texts of the row views on screen, titles reads
 * the adapter's items, and pull fires the refresh listener directly. The pager's second page must
 * list the local posts newest first. Stopping the server makes a refresh fail and show the retry
 * view; a new server, with the base URL property set again, lets the retry button load the feed
 * back.
 */
package com.cylara.news.news.topnews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.model.Article
import com.cylara.news.news.latest.LatestNewsFragment
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * From the start, the News tab's top page lists its feed newest first, the next page (a
 * latest feed) its own section; a pull shows a post added meanwhile; a failed fetch shows retry,
 * and retry recovers.
 */
@RunWith(RobolectricTestRunner::class)
class TopNewsFeedTest {

    @get:Rule val app = StubServerRule()

    /** The texts of each row on screen. */
    private fun rows(page: Fragment): List<String> {
        // Only children attached to the RecyclerView, that is rows laid out on screen, are read.
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)!!
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each row's texts are joined with " | ", e.g. "Lluvias fuertes en la zona norte | local |
        // 2025-06-11", which the contains checks match on.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    /**
     * Read from the adapter, so items off screen are included; a non-Article item would fail the
     * cast.
     */
    private fun titles(page: Fragment): List<String> =
        (page.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as NewsFeedAdapter).items.map { (it as Article).title }

    private fun pull(page: Fragment) {
        // Reads the private listener by its field name and calls onRefresh as a finished pull
        // would, without driving a drag gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(page.requireView().findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StartApp.idle()
    }

    @Test
    fun newsTabListsRefreshesAndRetries() {
        val home = StartApp.launch()
        // More than one TopNewsFragment can be in the fragment tree, so only the resumed one whose
        // view is shown is picked.
        val top = StartApp.fragments(home.supportFragmentManager).single { it is TopNewsFragment && it.isResumed && it.requireView().isShown }
        assertTrue(rows(top)[0].contains("Alerta de tormenta tropical para la costa norte"))
        assertTrue(rows(top)[1].contains("Lluvias fuertes en la zona norte | local | 2025-06-11"))

        // The new post's later publish time puts it ahead of the existing posts, at row 1 below
        // the lead.
        app.server.content().addPost(JsonParser.parseString(
            """{"id": "1005", "kind": "POST", "title": "Nuevo horario de autobuses", "categories": ["local"], "publishedDate": "2025-06-12T08:00:00Z"}"""
        ).asJsonObject)
        pull(top)
        assertTrue(rows(top)[1].contains("Nuevo horario de autobuses"))

        val pager = home.findViewById<ViewPager2>(R.id.viewPager)!!
        pager.currentItem = 1
        StartApp.idle()
        // Page 1's feed lists the posts of the local category, the newly added one first.
        val local = StartApp.fragments(home.supportFragmentManager).single { it is LatestNewsFragment && it.isResumed }
        assertEquals(listOf("Nuevo horario de autobuses", "Lluvias fuertes en la zona norte", "Reabren el puente tras las reparaciones"), titles(local))

        pager.currentItem = 0
        // With the server down, the next pull's fetch fails.
        app.server.stop()
        pull(top)
        assertTrue(top.requireView().findViewById<View>(R.id.retry)!!.isShown)
        // The restarted server may have a different base URL, so the property is set before the
        // retry click that fetches again.
        app.server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", app.server.baseUrl())
        top.requireView().findViewById<RetryView>(R.id.retry)!!.binding.retryButton.performClick()
        StartApp.idle()
        assertTrue(!top.requireView().findViewById<View>(R.id.retry)!!.isShown)
        assertTrue(rows(top)[1].contains("Lluvias fuertes en la zona norte"))
    }

    /** A video's length shows as whole minutes and seconds, an hour or more too. */
    @Test
    fun oneHourVideoShowsItsLength() {
        // 3600000 ms is 3600 s, which is 60 minutes, shown as "60:00" and not rolled into hours.
        // The post is added before launch so that the first fetch includes it.
        app.server.content().addPost(JsonParser.parseString(
            """{"id": "1008", "kind": "VIDEO", "title": "Resumen deportivo", "categories": ["deportes"], "duration": 3600000, "publishedDate": "2025-06-12T09:00:00Z"}"""
        ).asJsonObject)
        val home = StartApp.launch()
        val top = StartApp.fragments(home.supportFragmentManager).single { it is TopNewsFragment && it.isResumed && it.requireView().isShown }
        // Row 1, below the lead, is where the newest post lands.
        val row = top.requireView().findViewById<RecyclerView>(R.id.list)!!.getChildAt(1)
        val texts = StartApp.screenTexts(row)
        assertTrue(texts.toString(), "Resumen deportivo" in texts && "60:00" in texts)
    }
}
