package com.cylara.news.deeplink

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.model.Article
import com.cylara.news.network.model.Attributes
import com.cylara.news.network.model.Post
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDeepLinkHelperTest {

    @Test
    fun routesLinksByScheme() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<Pair<AppDeepLinkAction, Any>>()
        AppDeepLinkHelper.dispatchDeepLink(app, Uri.parse("tel:5551234")) { heard += it }
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5551234", dial.dataString)

        AppDeepLinkHelper.dispatchDeepLink(app, Uri.parse("cylaranews://tab/weather")) { heard += it }
        AppDeepLinkHelper.dispatchDeepLink(app, Uri.parse("cylaranews://term/sports")) { heard += it }
        AppDeepLinkHelper.dispatchDeepLink(app, Uri.parse("https://www.cylaranews.example/a")) { heard += it }
        assertEquals(listOf(AppDeepLinkAction.TAB, AppDeepLinkAction.SECTION, AppDeepLinkAction.HTTP), heard.map { it.first })
    }

    @Test
    fun exclusiveLinkOutArticleOpensInAppBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val post = Post().apply { attributes = Attributes(linkOut = true, exclusive = true) }
        val article = Article(post, title = "T", kind = "POST", url = "https://x.example/p", urlParam = "?a=1")
        AppDeepLinkHelper.openArticle(activity, CustomTabServiceController(), article)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component?.className)
        assertEquals("https://x.example/p?a=1", started.getStringExtra("args_url"))
    }
}
