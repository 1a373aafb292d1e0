/*
 * Sorts incoming URIs by scheme. Phone and mail links start system activities directly, while
 * links in the app's own scheme, web links and everything else reach an AppDeepLinkListener as an
 * action paired with the URI. dispatchDeepLinkMode builds on dispatchDeepLink: it opens section
 * links through navigateToSection and content links through openDetailById, and reports whether it
 * handled the link. openArticle picks among a gallery screen, an in-app browser, a Custom Tab and
 * the detail screen.
 */
package com.cylara.news.deeplink

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.model.Article
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber

object AppDeepLinkHelper {

    /** How a link was handled; NATIVE when the app opened it itself. */
    enum class DeepLinkMode { NATIVE }

    /**
     * Some links end here and never reach the listener: those with an empty or file scheme, tel
     * links on a device with no phone type, and all mailto links. A mailto link is started, or
     * dropped silently when no app resolves it.
     */
    fun dispatchDeepLink(
        context: Context,
        uri: Uri,
        listener: AppDeepLinkListener,
    ) {
        val scheme = uri.scheme
        if (scheme.isNullOrEmpty() || scheme.equals("file", ignoreCase = true)) {
            return
        }
        when {
            scheme.equals("tel", ignoreCase = true) -> {
                //Check if device has some way to do phone calls.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                    Timber.d("Device does not support phone calls")
                    return
                }
                val telStr = uri.toString()
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse(telStr)
                context.startActivity(intent)
            }
            "mailto" == uri.scheme -> {
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
            scheme.equals(context.getString(R.string.market_scheme), ignoreCase = true) -> {
                // Order matters here: host "tab" is tested first, then the term and category
                // hosts, then "content". Search is matched on the whole authority, so a URI with
                // user info or a port there is not treated as search.
                when {
                    uri.host == "tab" -> listener.onDeepLinkAction(
                        (AppDeepLinkAction.TAB to uri)
                    )
                    isSectionUri(uri) -> listener.onDeepLinkAction(
                        (AppDeepLinkAction.SECTION to uri)
                    )
                    uri.host == "content" -> listener.onDeepLinkAction(
                        (AppDeepLinkAction.CONTENT to uri)
                    )
                    uri.authority == "search" -> listener.onDeepLinkAction(
                        (AppDeepLinkAction.SEARCH to uri)
                    )
                    else -> listener.onDeepLinkAction((AppDeepLinkAction.OTHER to uri))
                }
            }
            isHttpScheme(scheme) -> listener.onDeepLinkAction(
                (AppDeepLinkAction.HTTP to uri)
            )
            else -> listener.onDeepLinkAction((AppDeepLinkAction.OTHER to uri))
        }
    }

    /**
     * Dispatches [uri] and handles section and content links in the app: [onMode] then hears
     * NATIVE; for any other link it hears null, and the caller opens the link itself.
     */
    fun dispatchDeepLinkMode(context: Context, uri: Uri, onMode: (DeepLinkMode?) -> Unit) =
        dispatchDeepLink(context, uri, AppDeepLinkListener { (action, _) ->
            val activity = context as? Activity
            // When dispatchDeepLink handles or drops the link itself (tel, mailto, file or empty
            // scheme), this listener never runs and onMode is not called.
            when {
                // A section link needs an Activity because the NavController is found through the
                // fragmentHomeContainer view, and findNavController throws if that view has none.
                // Query and fragment are stripped first, so "<scheme>://term/politics?ref=1#top"
                // becomes ".../term/politics" and the id is "politics".
                action == AppDeepLinkAction.SECTION && activity != null -> {
                    navigateToSection(Navigation.findNavController(activity, R.id.fragmentHomeContainer), uri.buildUpon().clearQuery().fragment(null).build().toString())
                    onMode(DeepLinkMode.NATIVE)
                }
                // The host is "content", so the first path segment is the content id:
                // "<scheme>://content/123" opens id "123". A content link with no path falls to
                // the null case.
                action == AppDeepLinkAction.CONTENT && uri.pathSegments.isNotEmpty() -> {
                    openDetailById(context, uri.pathSegments[0])
                    onMode(DeepLinkMode.NATIVE)
                }
                else -> onMode(null)
            }
        })

    /**
     * A null scheme gives false, because Kotlin's nullable equals only matches null to null.
     */
    fun isHttpScheme(scheme: String?): Boolean {
        return scheme.equals("http", ignoreCase = true) ||
            scheme.equals("https", ignoreCase = true)
    }

    fun isSectionUri(uri: Uri): Boolean {
        return uri.host == "term" || uri.host == "category"
    }

    /**
     * The order of the branches decides the screen: kind "GALLERY" first, then exclusive posts,
     * then link-outs. Anything else opens the detail screen with the Article itself and isDeepLink
     * false.
     */
    fun openArticle(activity: Activity, customTabsServiceHolder: CustomTabServiceController, article: Article) {
        if (article.kind == "GALLERY") {
            val intent = Intent()
            intent.component = ComponentName(activity, "com.cylara.news.gallery.GalleryActivity")
            intent.putExtra("args_article", article)
            activity.startActivity(intent)
        } else if (article.isExclusivePost()) {
            val fallBackStr = "${article.url}${article.urlParam}"
            activity.startActivity(BrowserActivity.createIntentForArticle(activity, article, fallBackStr))
        } else if (article.isLinkOut()) {
            val component = CustomTabsIntent.Builder().build()

            // The URL parameter is appended only for POST articles; other link-outs open their URL
            // as it is.
            val url0 = "${article.url}" + if (article.kind == "POST") {
                article.urlParam
            } else {
                ""
            }
            val uri: Uri = Uri.parse(url0)
            customTabsServiceHolder.launchUrl(activity, component, uri)
        } else {
            val intent = Intent()
            intent.component = ComponentName(
                activity,
                "com.cylara.news.news.detail.DetailActivity"
            )
            val navigator = ActivityNavigator(activity)
            val destination = ActivityNavigator.Destination(navigator)
            destination.setIntent(intent)
            val activityNavigator = ActivityNavigator(activity)
            // ActivityNavigator copies the bundle into the destination intent's extras and starts
            // DetailActivity from the activity.
            activityNavigator.navigate(destination, bundleOf(Pair("article", article), Pair("isDeepLink", false)), null, null)
        }
    }

    /**
     * JvmStatic lets Java callers call this on the class directly. Unlike openArticle, it passes
     * only the id and marks the launch as a deep link.
     */
    @JvmStatic
    fun openDetailById(context: Context, contentId: String) {
        val intent = Intent()
        intent.component = ComponentName(context, "com.cylara.news.news.detail.DetailActivity")
        val navigator = ActivityNavigator(context)
        val destination = ActivityNavigator.Destination(navigator)
        destination.setIntent(intent)
        val activityNavigator = ActivityNavigator(context)
        activityNavigator.navigate(destination, bundleOf(Pair("contentId", contentId), Pair("isDeepLink", true)), null, null)
    }

    /**
     * A null controller makes this do nothing. The id is the text after the last slash, so a
     * section URI with no path, such as "<scheme>://term", gives "term".
     */
    fun navigateToSection(sectionNavController: NavController?, sectionId: String) {
        sectionNavController?.let { navController ->
            val id = sectionId.substringAfterLast("/")
            val bundle = bundleOf(Pair("id", id))
            navController.navigate(
                R.id.section,
                bundle
            )
        }
    }
}
