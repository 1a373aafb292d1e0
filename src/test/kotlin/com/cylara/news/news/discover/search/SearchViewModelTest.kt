package com.cylara.news.news.discover.search

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StubServerRule
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.Article
import com.cylara.news.network.api.ApiClient
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J11: a submitted search shows the stub server's matching posts and is kept as a recent search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun submittedQueryShowsResultsAndIsSaved() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = NbcRoomDatabase.createDatabase(context)
        val config = ConfigUtils(context).apply { update(JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject) }
        val viewModel = SearchViewModel(config, ApiClient(context))

        viewModel.searchSubmitted("lluvias", database.recentSearchDao)
        val saved = {
            Executors.newSingleThreadExecutor().submit(Callable {
                database.openHelper.readableDatabase.query("SELECT text FROM RecentSearch").use { c -> if (c.moveToFirst()) c.getString(0) else null }
            }).get()
        }
        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.state.value !is SearchResultUiState.Content || saved() == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val content = viewModel.state.value as SearchResultUiState.Content
        assertTrue("Lluvias fuertes en la zona norte" in content.items.filterIsInstance<Article>().mapNotNull { it.post?.title })
        assertEquals("lluvias", saved())
    }
}
