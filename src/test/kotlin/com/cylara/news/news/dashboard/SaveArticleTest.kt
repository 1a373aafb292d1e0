/*
 * Opens an article from a home card and taps save while signed out, which must start the identity
 * activity. The shared enterEmail helper fills in an e-mail, a tap on "Explorar" completes
 * sign-in, and that activity's result is delivered back to the detail screen. A second tap on save
 * must add the article to the bookmarks the stub server holds for that user id, and must switch
 * the button's drawable to ic_saved.
 */
package com.cylara.news.news.dashboard

import android.widget.ImageView
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.detail.DetailActivity
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On a tapped article, save while signed out opens sign-in; once signed in there, save puts the
 * article on the user's list on the server and the button shows it saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SaveArticleTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun signedInThroughSaveTheArticleReachesTheirList() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Reabren el puente tras las reparaciones")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        val save = detail.findViewById<ImageView>(R.id.save)!!

        save.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(IdentityActivity::class.java.name, started.component?.className)
        val signIn = enterEmail(started, "ana@example.com")
        StartApp.tapText(signIn.window.decorView, "Explorar")
        // The two activities were built separately, so receiveResult hands detail the sign-in's
        // result code and intent as if the identity screen had returned.
        shadowOf(detail).receiveResult(started, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        StartApp.idle()

        save.performClick()
        StartApp.idle()
        // The whole bookmark set for the user is compared, so exactly one item, this article, must
        // have been saved.
        assertEquals(setOf("article-1001"), app.server.content().getBookmarks("5b3e7c1a-0f4d-4c2e-9a61-2d8f0e4b7a10"))
        // createdFromResId tells which drawable resource the shadow was loaded from, so the check
        // confirms the saved icon.
        assertEquals(R.drawable.ic_saved, shadowOf(save.drawable).createdFromResId)
    }
}
