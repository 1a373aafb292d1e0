package com.cylara.news.news.detail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StubServerRule
import com.cylara.news.config.ConfigUtils
import com.cylara.news.data.repository.NewsRepository
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.NewsApi
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.Post
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailFragmentViewModelTest {

    @get:Rule val app = StubServerRule()

    /** A deep-linked content path is loaded by its last segment from the app.server. */
    @Test
    fun downloadsTheContentOfTheLinkedPost() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val config = ConfigUtils(context)
        config.update(JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject)
        val model = DetailFragmentViewModel(NewsRepository(NewsApi(ApiClient(context)), config), config)
        model.downloadContent("local/1001")
        val deadline = System.currentTimeMillis() + 10_000
        while (model.result.value !is NetworkResult.Success<*> && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        val content = (model.result.value as NetworkResult.Success<NewsContent>).data
        assertEquals("Reabren el puente tras las reparaciones", (content.page!!.items!!.single() as Post).title)
    }
}
