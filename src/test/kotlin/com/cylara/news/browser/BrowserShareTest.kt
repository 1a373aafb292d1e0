package com.cylara.news.browser

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserShareTest {

    /** The browser's share item shares the page's Branch link, made when the browser intent is built. */
    @Test
    fun shareItemSharesTheBranchLinkOfThePage() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "https://www.cylaranews.example/news/a-story"
        val intent = BrowserActivity.buildIntent(app, url, title = "A story", shareUrl = url)
        assertEquals(BrowserActivity::class.java.name, intent.component?.className)
        val link = runBlocking { BrowserActivity.pendingBranchLinks.getValue(url).await() }!!
        assertTrue(link, link.startsWith("https://cylaranews.app.link/") && link.contains("canonical_url"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = PopupMenu(activity, View(activity)).menu
        val provider = ShareMenuProvider(activity, "A story", link)
        provider.onCreateMenu(menu, MenuInflater(activity))
        assertTrue(provider.onMenuItemSelected(menu.findItem(R.id.share)))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
