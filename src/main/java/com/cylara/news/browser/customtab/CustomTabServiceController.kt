package com.cylara.news.browser.customtab

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.cylara.news.browser.BrowserActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens web links in a Custom Tab, with the app's ref parameter on its own domain's links. With no
 * browser that handles Custom Tabs, the link opens in the in-app browser instead.
 */
@Singleton
class CustomTabServiceController @Inject constructor() {

    fun launchUrl(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri) {
        val target = CustomTabsHelper.appendRefParameter(uri, activity)
        try {
            customTabsIntent.launchUrl(activity, target)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(BrowserActivity.buildIntent(activity, target.toString()))
        }
    }

    fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri) =
        launchUrl(activity, customTabsIntent, uri)

    fun launchChromeCustomTabs(activity: Activity, url: String) =
        launchUrl(activity, CustomTabsIntent.Builder().build(), Uri.parse(url))

    companion object {
        fun launch(controller: CustomTabServiceController, activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri) =
            controller.launchUrl(activity, customTabsIntent, uri)
    }
}
