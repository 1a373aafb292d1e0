/*
 * Runs the widget path end to end against the stub server. The app is launched and put online, a
 * widget is created through the shadow AppWidgetManager, and the provider is sent its reload
 * action, with pending work drained before the list's factory is built. The factory's rows are
 * compared with the titles the server returns at the worker's feed path. Then the first row is
 * clicked inside the widget's ListView under a context that sends intent senders at once, and the
 * started activity is set up so the analytics log can be searched for the click.
 */
package com.cylara.news.appwidget.news

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.HomeActivity
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With the app started, a placed news widget lists the server's widget feed, and a tapped post opens the app, which tracks the widget's extras. */
@RunWith(RobolectricTestRunner::class)
class NewsWidgetTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun widgetListsServerPostsAndTapIsTracked() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Captured before launch so that every event logged during the test is collected for the
        // final assertion.
        val events = StartApp.analyticsLog()
        StartApp.launch()
        StartApp.online(context)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The returned widget id keys both the factory's intent and getViewFor, so all three refer
        // to the same widget.
        val id = widgets.createWidget(NewsAppWidgetProvider::class.java, R.layout.layout_app_widget_news_medium)
        // The provider is called directly rather than by broadcast; the idle that follows lets the
        // reload finish before the factory reads anything.
        NewsAppWidgetProvider().onReceive(context, Intent(NewsAppWidgetProvider.ACTION_RELOAD))
        StartApp.idle()

        // The home screen binds the list's service; its factory runs on a binder thread.
        val factory = Robolectric.buildService(NewsWidgetRemoteViewsService::class.java).create().get()
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // onCreate and getViewAt run in runBlocking on Dispatchers.IO, off the main thread, and
        // count is read only after onCreate returns.
        val rows = runBlocking(Dispatchers.IO) { factory.onCreate(); (0 until factory.count).map { factory.getViewAt(it) } }
        // The expected titles come from the server's own JSON at data.items[].title, so the check
        // follows whatever posts the stub holds, in their served order.
        val served = JsonParser.parseString(URL(app.server.baseUrl().trimEnd('/') + NewsAppWidgetWorker.FEED_PATH).readText())
            .asJsonObject.getAsJsonObject("data").getAsJsonArray("items").map { it.asJsonObject["title"].asString }
        val list = widgets.getViewFor(id).findViewById<ListView>(R.id.lv_widget_news_medium_feed)!!
        val shown = rows.map { it.apply(context, list) }
        assertEquals(served, shown.map { it.findViewById<TextView>(R.id.tv_news_widget_medium_body)!!.text.toString() })

        // The home screen shows each row as a collection item and sends the list's template intent
        // with the tapped row's fill-in intent.
        RemoteViews::class.java.getMethod("addFlags", Int::class.java).invoke(rows[0], FLAG_WIDGET_IS_COLLECTION_CHILD)
        // startIntentSender is overridden to send the sender with the row's fill-in intent
        // straight away, so the click shows up as a started activity on the shadow Application.
        val launcher = object : ContextWrapper(context) {
            override fun startIntentSender(sender: IntentSender, fillIn: Intent?, mask: Int, values: Int, extra: Int, options: Bundle?) =
                sender.sendIntent(this, 0, fillIn, null, null)
        }
        // Applying row 0 under launcher routes its click through the override above.
        val row = FrameLayout(launcher).apply { addView(rows[0].apply(launcher, this)) }
        list.adapter = object : BaseAdapter() {
            override fun getCount() = 1
            override fun getItem(position: Int) = rows[0]
            override fun getItemId(position: Int) = 0L
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = row
        }
        // ListView creates children only after measure and layout; an exact 600 by 600 size gives
        // getChildAt(0) a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 600)
        list.performItemClick(list.getChildAt(0), 0, 0)
        Robolectric.buildActivity(HomeActivity::class.java, shadowOf(context as Application).nextStartedActivity).setup()

        // Both the label and the first served title must be in one event; the whole log is the
        // failure message.
        assertTrue(events.toString(), events.any { it.startsWith("widget_article_click") && "label=news - m - 1" in it && "title=${served[0]}" in it })
    }

    private companion object {
        /** RemoteViews' flag for a row that a collection widget's adapter shows. */
        const val FLAG_WIDGET_IS_COLLECTION_CHILD = 2
    }
}
