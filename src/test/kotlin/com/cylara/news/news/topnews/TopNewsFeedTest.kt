package com.cylara.news.news.topnews

import androidx.activity.ComponentActivity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.ui.utils.AppViewBindingHolderFactory
import com.cylara.news.model.Article
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.config.TopNavItem
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** J4: the local feed from the stub server becomes cards: a breaking message row, then the lead card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopNewsFeedTest {

    @Test
    fun localFeedShowsBreakingMessageAndCards() = runBlocking {
        val server = StubServer.start(File("stubs/content"))
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setTheme(R.style.AppTheme)
            val viewModel = TopNewsViewModel(ApiClient(activity), ConfigUtils(activity))
            viewModel.getHomePage(TopNavItem(endpoint = "/feeds/local"))
            shadowOf(Looper.getMainLooper()).idle()
            val rows = viewModel.homePage.value!!.filterIsInstance<Article>()
            assertEquals(listOf("1004", "1002", "1001"), rows.map { it.post?.id })
            assertEquals(R.layout.layout_inapp_message_view, rows[0].layoutId)
            assertEquals(R.layout.content_card_xlarge, rows[1].layoutId)

            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list)
            list.adapter = NewsFeedAdapter(activity, object : NewsFeedAdapter.OnItemClickListener {}, AppViewBindingHolderFactory(null))
                .apply { submitList(rows.drop(1)) }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val lead = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Lluvias fuertes en la zona norte", lead.findViewById<TextView>(R.id.headline)!!.text.toString())
            assertEquals(2, list.adapter!!.itemCount)
        } finally {
            server.stop()
            System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        }
    }
}
