/*
 * Seeds the stub server with one local post flagged as an exclusive link-out, launches home,
 * switches its pager to page 1 and taps that card. The browser is built from the intent home
 * started. The test checks the URL the web view loaded, that the toolbar's share item handles the
 * tap, and that the chooser's text is a link on the app's link domain whose canonical URL
 * parameter is the post URL.
 */
package com.cylara.news.browser

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A tapped exclusive link-out card (the News tab's Local page) opens its page in the in-app browser, whose share item shares
 * the page's Branch link (made when the app built the browser's intent).
 */
@RunWith(RobolectricTestRunner::class)
class BrowserShareTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun exclusiveLinkOutOpensTheBrowserThatSharesTheBranchLink() {
        val url = "https://www.cylaranews.example/especiales/elecciones"
        app.server.content().addPost(JsonParser.parseString(
            """{"id": "1010", "kind": "POST", "title": "Especial: las elecciones", "categories": ["local"], "url": "$url",
               "attributes": {"linkOut": true, "exclusive": true}, "publishedDate": "2025-06-12T08:00:00Z"}"""
        ).asJsonObject)
        val home = StartApp.launch()
        // Setting the page is not enough on its own; the idle lets page 1 load its feed before the
        // card is looked up by title.
        home.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem = 1
        StartApp.idle()
        StartApp.tapCard(home, "Especial: las elecciones")

        val browser = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // performIdentifierAction returns true only when a menu item with that id was found and
        // handled.
        assertTrue(browser.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.share, 0))
        val chooser = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("https://cylaranews.app.link/"))
        // The dollar sign is escaped so Kotlin reads it literally instead of as a string template.
        assertEquals(url, Uri.parse(link).getQueryParameter("\$canonical_url"))
    }
}
