/*
 * Hosts a navigation graph in a full browser screen and hands the launching intent's URL, share
 * URL, title and flags to its start destination, adding args_from_browser set to true. The
 * companion's buildIntent starts a deferred deep-link request for the URL in the shared
 * pendingBranchLinks map before returning the intent. The fragment later awaits that result under
 * the same URL key. When the activity finishes, onPause removes that URL's entry from the map.
 */
package com.cylara.news.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.cylara.news.NbcActivity
import com.cylara.news.deeplink.BranchDelegate
import com.cylara.news.model.Article
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Deferred

@AndroidEntryPoint(NbcActivity::class)
class BrowserActivity : Hilt_BrowserActivity() {

    /**
     * These views are assigned in onCreate, and reading them earlier throws, which is why the
     * container getter checks isInitialized.
     */
    lateinit var containerView: View
    lateinit var root: View
    lateinit var statusBar: View
    lateinit var navBar: View

    // Null until onCreate has inflated the layout
    override val container: View?
        get() = if (::containerView.isInitialized) containerView else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        root = findViewById<View>(R.id.root)!!
        containerView = findViewById<View>(R.id.container)!!
        statusBar = findViewById<View>(R.id.statusBarBg)!!
        navBar = findViewById<View>(R.id.navigationBarBg)!!

        // Extras are read under the same keys buildIntent writes; a missing boolean extra reads as
        // false.
        val url = intent?.getStringExtra("args_url")
        val shareUrl = intent?.getStringExtra("args_share_url")
        val title = intent?.getStringExtra("args_title")
        val showTitle = intent?.getBooleanExtra("args_show_title", false)
        val fromWeatherAlerts = intent?.getBooleanExtra("args_from_weather_alerts", false)
        // These keys are the ones BrowserFragment reads, and args_from_browser is always true
        // here, so the fragment takes its share-menu path.
        val arguments = bundleOf("args_url" to url,
            "args_share_url" to shareUrl,
            "args_title" to title,
            "args_show_title" to showTitle,
            "args_from_browser" to true,
            "args_from_weather_alerts" to fromWeatherAlerts)

        // Only RSN markets apply window insets and paint the status and navigation bar backgrounds
        // grey10.
        if (MarketUtils.isRsnMarket()) {
            NbcActivity.applyInsets(root, statusBar, navBar)
            NbcActivity.applySystemBarsColor(
                this,
                statusBar,
                navBar,
                ResourcesCompat.getColor(resources, R.color.grey10, null)
            )
        }

        Navigation.findNavController(this, R.id.container).let {
            val graph = it.navInflater.inflate(R.navigation.browser_nav_graph)
            // Passing the bundle to setGraph makes it the start destination's arguments.
            it.setGraph(graph, arguments)
        }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing is false when the activity only goes to the background, so the pending link
        // is kept while the screen may return.
        if (isFinishing) {
            val pendingLinkUrl = intent?.getStringExtra("args_url")
            pendingBranchLinks.remove(pendingLinkUrl)
        }
    }

    companion object {
        @JvmField
        val pendingBranchLinks = mutableMapOf<String, Deferred<String?>>()
        private val pendingLinksAlias: MutableMap<String, Deferred<String?>> = pendingBranchLinks

        /**
         * Empty fields fall back: with largeImage "" the image is brandingLogo, and with subtitle
         * "" the description is caption.
         */
        fun createIntentForArticle(activity: Activity, article: Article, url: String) =
            buildIntent(
                context = activity,
                url = url,
                title = article.title,
                shareUrl = article.url,
                imageUrl = article.largeImage.takeIf { it.isNotEmpty() } ?: article.brandingLogo,
                description = article.subtitle.takeIf { it.isNotEmpty() } ?: article.caption,
            )

        fun buildIntent(
            context: Context,
            url: String,
            title: String = "",
            shareUrl: String = "",
            showTitle: Boolean = false,
            fromWeatherAlerts: Boolean = false,
            imageUrl: String = "",
            description: String = "",
        ): Intent {
            // getOrPut keys by URL, so a second buildIntent for the same URL reuses the existing
            // Deferred instead of starting another request; start() on an already started Deferred
            // does nothing.
            pendingBranchLinks.getOrPut(url) {
                BranchDelegate.createBranchAmpDeepLink(context, url, title, description, imageUrl)
            }.start()

            return Intent(context, BrowserActivity::class.java).apply {
                putExtra("args_url", url)
                putExtra("args_title", title)
                putExtra("args_share_url", shareUrl)
                putExtra("args_show_title", showTitle)
                putExtra("args_from_weather_alerts", fromWeatherAlerts)
            }
        }
    }
}
