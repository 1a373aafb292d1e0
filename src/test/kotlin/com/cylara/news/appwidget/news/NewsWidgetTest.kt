package com.cylara.news.appwidget.news

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.cylara.news.network.api.cache.InMemoryCache
import com.cylara.news.network.model.ModelJson
import com.cylara.news.network.model.NewsFeed
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J30: the news widget lists the cached widget feed; breaking posts get the breaking eyebrow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsWidgetTest {

    @Test
    fun listShowsCachedWidgetFeed() {
        val context: Context = ApplicationProvider.getApplicationContext()
        WorkManager.initialize(context, Configuration.Builder().build())
        val feed = ModelJson.gson.fromJson(
            """{"data":{"items":[
              {"kind":"POST","title":"Uno","url":"https://x.example/1","attributes":{"state":"BREAKING"}},
              {"kind":"POST","title":"Dos","url":"https://x.example/2","eyebrow":{"text":"Local"}}]}}""",
            NewsFeed::class.java,
        )
        val cache = InMemoryCache().apply { put(NewsAppWidgetWorker.FEED_PATH, feed) }
        val factory = NewsWidgetRemoteViewsFactory(context, Intent(), cache, WorkManager.getInstance(context))
        factory.onCreate()

        assertEquals(2, factory.count)
        val first = factory.getViewAt(0).apply(context, FrameLayout(context))
        assertEquals("Uno", first.findViewById<TextView>(R.id.tv_news_widget_medium_body)!!.text.toString())
        assertEquals(context.getString(R.string.breaking), first.findViewById<TextView>(R.id.tv_news_widget_medium_eyebrow)!!.text.toString())
        val second = factory.getViewAt(1).apply(context, FrameLayout(context))
        assertEquals("Local", second.findViewById<TextView>(R.id.tv_news_widget_medium_eyebrow)!!.text.toString())
    }
}
