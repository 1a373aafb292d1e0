package com.cylara.news.news.detail

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tapped article card opens the article (title, byline, body); a linked one opens by its id, an unknown id shows the error state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ArticleDetailTest {

    @get:Rule val app = StubServerRule()
    private fun open(intent: android.content.Intent): DetailActivity =
        Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get().also { StartApp.idle() }

    @Test
    fun tappedArticleCardShowsTitleBylineAndBody() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Reabren el puente tras las reparaciones")

        val detail = open(shadowOf(home).nextStartedActivity)
        val page = detail.findViewById<View>(R.id.nativeComponents)!!
        assertEquals("Reabren el puente tras las reparaciones", page.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Ana Rivera y Luis Soto", page.findViewById<TextView>(R.id.byLine)!!.text.toString())
        // The page's label is no section link, so it takes no taps.
        assertFalse(page.findViewById<TextView>(R.id.tag)!!.isClickable)
        val body = shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(body, body.contains("el puente principal reabrió"))
    }

    /** While an embed in the article shows full screen, back leaves the full screen and keeps the article open. */
    @Test
    fun backLeavesAnEmbedsFullScreen() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Reabren el puente tras las reparaciones")
        val detail = open(shadowOf(home).nextStartedActivity)
        var hidden = false
        shadowOf(detail.findViewById<WebView>(R.id.webView)).webChromeClient!!.onShowCustomView(View(detail)) { hidden = true }

        detail.onBackPressedDispatcher.onBackPressed()
        assertTrue(hidden)
        assertFalse(detail.isFinishing)
    }

    /** A linked content path opens its post, loaded by the path's last segment; an unknown id shows the error state. */
    @Test
    fun linkedContentShowsItsPostOrTheErrorState() {
        val home = StartApp.launch()
        AppDeepLinkHelper.openDetailById(home, "local/1001")
        val linked = open(shadowOf(home).nextStartedActivity).findViewById<View>(R.id.nativeComponents)!!
        assertEquals("Reabren el puente tras las reparaciones", linked.findViewById<TextView>(R.id.title)!!.text.toString())

        AppDeepLinkHelper.openDetailById(home, "9999")
        val detail = open(shadowOf(home).nextStartedActivity)
        assertTrue(detail.findViewById<View>(R.id.errorLayout)!!.isShown)
    }
}
