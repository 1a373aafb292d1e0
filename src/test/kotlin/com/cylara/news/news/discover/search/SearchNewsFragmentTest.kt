/*
 * Drives the discover drawer's search as a user would. The test launches the app, opens discover
 * and opens the drawer without animation, then focuses the search field so that a
 * SearchNewsFragment is attached under DiscoverFragment's child fragments. Queries go in through
 * the keyboard's search action. A three-letter query leaves the list hidden, a matching query
 * fills the first adapter of the ConcatAdapter with a header and then articles, and a query with
 * no match leaves a header with count 0 only. Closing and reopening the search checks that the
 * submitted queries were kept as recent searches and the ignored one was not.
 */
package com.cylara.news.news.discover.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.model.Article
import com.cylara.news.news.discover.DiscoverFragment
import com.cylara.news.news.ui.adapter.PagedNewsFeedAdapter
import com.cylara.news.news.ui.model.SearchResultsHeader
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: the drawer's search lists the server's matches, keeps the query, ignores 3 letters, shows the empty state. */
@RunWith(RobolectricTestRunner::class)
class SearchNewsFragmentTest {

    @get:Rule val app = StubServerRule()

    /**
     * Depth first: each fragment comes before everything in its child manager, so DiscoverFragment
     * is found however deeply it is nested.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Polls by idling one step at a time until the check passes or ten seconds of wall-clock time
     * have passed. The last assert then fails with the final state instead of the test hanging.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) StartApp.idle(1)
        assertTrue(check())
    }

    @Test
    fun searchFromTheDrawer() {
        val home = StartApp.launch()
        home.requireViewById<View>(R.id.discoverIcon).performClick()
        StartApp.idle(2)
        val discover = all(home.supportFragmentManager).filterIsInstance<DiscoverFragment>().single()
        assertTrue(discover.searchViewModel.discoverVisible.value!!)
        // Robolectric draws no frames, so the drawer's slide is finished here.
        home.requireViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)

        fun openSearch(): View {
            // Clearing focus before requesting it makes the field gain focus afresh even when it
            // already held focus, which is what opens the search page on the second call.
            discover.requireView().requireViewById<EditText>(R.id.searchEditText).apply { clearFocus(); requestFocus() }
            StartApp.idle(2)
            // The cast throws if no fragment with this tag is attached after focusing.
            return (discover.childFragmentManager.findFragmentByTag("SearchNewsFragment") as SearchNewsFragment).requireView()
        }
        var page = openSearch()
        // A lambda, so each call reads the current `page`, which is reassigned when the search is
        // reopened. Only the first of the concatenated adapters is read.
        val results = { (page.requireViewById<RecyclerView>(R.id.contentView).adapter as ConcatAdapter).adapters[0] as PagedNewsFeedAdapter }
        fun submit(query: String) {
            page.requireViewById<EditText>(R.id.searchEditText).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            StartApp.idle(2)
        }

        // Three letters, so the query is ignored and the results list stays hidden.
        submit("sol")
        assertFalse(page.requireViewById<View>(R.id.contentView).isShown)

        // "tormenta" also matches the breaking post, which the results leave out.
        submit("tormenta")
        // Results arrive through paging some time after the submit, so the test waits for at least
        // one Article before reading the snapshot.
        waitFor { results().snapshot().items.filterIsInstance<Article>().isNotEmpty() }
        val rows = results().snapshot().items
        assertTrue(rows[0] is SearchResultsHeader)
        assertEquals(listOf("Fotos: la tormenta de la noche"), rows.filterIsInstance<Article>().map { it.post?.title })

        submit("zzzzqq")
        // Waits for the previous query's articles to clear. Then only a header with count 0
        // remains, and unlike the short query the list is shown.
        waitFor { results().snapshot().items.none { it is Article } }
        assertEquals(listOf(SearchResultsHeader(0)), results().snapshot().items)
        assertTrue(page.requireViewById<View>(R.id.contentView).isShown)

        // Closing the search and opening it again lists the kept query.
        discover.searchViewModel.setSearchActive(false)
        StartApp.idle(2)
        page = openSearch()
        val recent = page.requireViewById<RecyclerView>(R.id.recentSearchList)
        // containsAll rather than equality, so the order and any other kept queries don't matter.
        waitFor { (recent.adapter as RecentSearchAdapter).items.map { it.query }.containsAll(listOf("tormenta", "zzzzqq")) }
        assertFalse((recent.adapter as RecentSearchAdapter).items.any { it.query == "sol" })
        assertTrue(recent.isShown)
    }
}
