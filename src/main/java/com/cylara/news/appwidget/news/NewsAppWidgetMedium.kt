package com.cylara.news.appwidget.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R

object NewsAppWidgetMedium {
    /**
     * A nonzero netAction shows the loading eyebrow and body texts. Zero hides them as INVISIBLE,
     * so they still keep their space in the layout.
     */
    fun updateWidget(context: Context, appWidgetId: Int, netAction: Int) {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val rv = RemoteViews(context.packageName, R.layout.layout_app_widget_news_medium).apply {
            val rvIntent = Intent(context, NewsWidgetRemoteViewsService::class.java)
            rvIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The service's factory reads EXTRA_APPWIDGET_ID from this intent to know which widget
            // it fills.
            setRemoteAdapter(R.id.lv_widget_news_medium_feed, rvIntent)

            val circularProgressView = R.id.rl_news_widget_medium_on_loading
            val refreshIntent = Intent(context, NewsAppWidgetProvider::class.java).apply {
                action = "com.cylara.news.appwidget.ACTION_RELOAD"
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every widget instance share this one
            // reload PendingIntent.
            PendingIntent.getBroadcast(
                context, 0, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).also { pendingIntent ->
                val isVisible = netAction != 0

                setViewVisibility(
                    R.id.tv_news_widget_medium_eyebrow_on_loading,
                    if (isVisible) View.VISIBLE else View.INVISIBLE
                )

                setViewVisibility(
                    R.id.tv_news_widget_medium_body_on_loading,
                    if (isVisible) View.VISIBLE else View.INVISIBLE
                )

                // Tapping the loading view, which is shown while the list is empty, broadcasts
                // ACTION_RELOAD to the provider.
                setOnClickPendingIntent(circularProgressView, pendingIntent)
            }

            // Empty view is visible when the collection has no items. It should be a sibling
            // of the collection view.
            setEmptyView(R.id.lv_widget_news_medium_feed, circularProgressView)

            // Create an intent to launch the app
            val viewIntent = with(IntentUtils.createLaunchIntent(context)) {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                // This must be mutable, because each item's fill-in intent adds its URL and extras
                // to this template when clicked.
                PendingIntent.getActivity(
                    context, 0, this,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                ).also {
                    // This makes the factory run onDataSetChanged and reload its posts from the
                    // cache.
                    appWidgetManager.notifyAppWidgetViewDataChanged(
                        appWidgetId,
                        R.id.lv_widget_news_medium_feed
                    )
                }
            }
            // Set the PendingIntent template for each of the news items.
            // The user clicking on a news item goes into the pending intent associated with the widget
            setPendingIntentTemplate(R.id.lv_widget_news_medium_feed, viewIntent)
        }
        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }
}
