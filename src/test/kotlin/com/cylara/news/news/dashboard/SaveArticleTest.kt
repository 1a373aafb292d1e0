package com.cylara.news.news.dashboard

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.model.Article
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: a stored session signs the user in; saving an item reaches their list on the server; sign-out ends it. */
@RunWith(RobolectricTestRunner::class)
class DashboardComposeViewModelTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun signedInUserSavesItemsAndSignsOut() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val vm = ViewModelProvider(StartApp.launch())[DashboardComposeViewModel::class.java]
        context.getSharedPreferences("identity_session", Context.MODE_PRIVATE).edit()
            .putString("user_id", "u1").putString("email", "ana@example.com").commit()

        vm.checkAuthentication()
        StartApp.idle(10)
        assertTrue(vm.isLoggedIn.value)
        assertEquals(app.server.baseUrl().trimEnd('/') + "/account/u1", runBlocking { vm.getWebUrl(this) })

        val article = Article(post = null, title = "Uno")
        runBlocking { vm.updateBookmark(article, "article-1001") }
        assertTrue(article.isSaved)
        assertEquals(setOf("article-1001"), app.server.content().getBookmarks("u1"))

        vm.signOut()
        StartApp.idle(10)
        assertFalse(vm.isLoggedIn.value)
    }
}
