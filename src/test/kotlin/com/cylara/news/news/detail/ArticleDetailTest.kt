package com.cylara.news.news.detail

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.nbcuni.telemundostations.puertorico.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** J6: a tapped article card opens the article (title, byline, body); an unknown id shows the error state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ArticleDetailTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Context>())
            .edit().putBoolean("pref_onboarding", true).commit()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("config_base_url")
    }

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
        val body = shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        assertTrue(body, body.contains("el puente principal reabrió"))
    }

    @Test
    fun unknownIdShowsTheErrorState() {
        val home = StartApp.launch()
        AppDeepLinkHelper.openDetailById(home, "9999")
        val detail = open(shadowOf(home).nextStartedActivity)
        assertTrue(detail.findViewById<View>(R.id.errorLayout)!!.isShown)
    }
}
