package com.cylara.news.gallery

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.StartApp
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.openArticleDetail
import com.cylara.news.news.topnews.TopNewsViewModel
import kotlinx.coroutines.runBlocking
import com.cylara.news.model.Article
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

/** J8: a tapped gallery card shows its images with the page count; a swipe moves to the next. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class GalleryTest {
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

    /**
     * Opens post [id] of the home feed as a tap on its card does (the feed adapter's click handler,
     * openArticleDetail); the card list itself does not fill at start yet (newsfeed).
     */
    private fun tapCardOf(home: android.app.Activity, id: String) = runBlocking {
        val feed = TopNewsViewModel(ApiClient(home), ConfigUtils(home))
        feed.getHomePage(TopNavItem(endpoint = "/feeds/latest"))
        StartApp.idle(2)
        home.openArticleDetail(feed.homePage.value!!.filterIsInstance<Article>().first { it.post?.id == id })
    }

    @Test
    fun galleryCardShowsImagesWithPageCountAndSwipes() {
        val home = StartApp.launch()
        tapCardOf(home, "1003")

        val intent = shadowOf(home).nextStartedActivity
        val gallery = Robolectric.buildActivity(intent.component!!.className.let { Class.forName(it) as Class<android.app.Activity> }, intent).setup().get()
        StartApp.idle()
        val count = gallery.findViewById<TextView>(R.id.textPageCount)!!
        val pager = gallery.findViewById<ViewPager2>(R.id.galleryViewPager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals("1 / 3", count.text.toString())
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        StartApp.idle(10)
        assertEquals(1, pager.currentItem)
        assertEquals("2 / 3", count.text.toString())
    }
}
