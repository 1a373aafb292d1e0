/*
 * Hosts the home screen: it inflates the binding, attaches HomeViewModel as a lifecycle observer,
 * and routes launch and new intents through widget-click tracking, the watch-tab request flag and
 * the fragments in the nav host. While the activity is started it collects the view model's video
 * player state into a VideoStateCollector, which can switch the bottom navigation to the watch
 * tab. In-app messages go through a custom display component chosen by a stored preference, and
 * that display is dismissed and cleared on destroy. Lifecycle order matters: the view model
 * observer is added in onPostCreate and removed in onDestroy, and the navigation helper registered
 * in onStart is torn down in onDestroy.
 */
package com.cylara.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.AnalyticsUtils
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.appwidget.news.NewsAppWidgetProvider
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.ActivityBindingPropertyDelegate
import com.cylara.news.extension.isDarkTheme
import com.cylara.news.firebase.inAppMessage.NBCInAppMessageDisplay
import com.cylara.news.home.databinding.ActivityHomeBinding
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Post
import com.cylara.news.onboarding.RSNOnboardingFragment
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(NbcActivity::class)
class HomeActivity : Hilt_HomeActivity() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var configUtils: ConfigUtils

    /**
     * The delegate yields a nullable binding, so every use goes through a safe call and a null
     * binding silently skips the work.
     */
    private val binding by ActivityBindingPropertyDelegate(this, ActivityHomeBinding::inflate)

    override fun getRootView(): View? = binding?.root

    /**
     * Resolved once on first access and then cached; it throws if nothing is attached to
     * homeContainer or if that fragment is not a NavHostFragment.
     */
    val navHostFragment by lazy {
        checkNotNull(supportFragmentManager.findFragmentById(R.id.homeContainer)) as NavHostFragment
    }

    val inAppMessageDisplay by lazy {
        NBCInAppMessageDisplay(this, preferenceStorage, configUtils)
    }

    private val viewModel by viewModels<HomeViewModel>()

    val homeViewModel: HomeViewModel get() = viewModel

    /**
     * Reads the widget extras bundle and chooses one of three outcomes: a "weather" widget type
     * goes to the view model's widget handler, an intent without the extras bundle returns
     * untracked, and everything else is reported as a widget article click.
     */
    fun handleWidgetIntent(intent: Intent) {
        val manager = analyticsManager
        val widgetType = intent.getBundleExtra("com.cylara.news.appwidget.extras")
            ?.getString("com.cylara.news.appwidget.widget.type")
        // Weather widget clicks are handled separately; other widget clicks are tracked as article views.
        if (widgetType == "weather") {
            homeViewModel.widgetHandler.handleWidgetIntent(intent, manager)
            return
        }
        val widgetExtras = intent.extras?.getBundle("com.cylara.news.appwidget.extras") ?: return
        val type = widgetExtras.getString("com.cylara.news.appwidget.widget.type")
        val size = widgetExtras.getString("com.cylara.news.appwidget.widget.size")
        // getInt gives 0 when the position is missing, and a missing type or size shows up as
        // "null" in the label built below.
        val position = widgetExtras.getInt("com.cylara.news.appwidget.widget.article.position")
        val article = widgetExtras.getParcelable<NewsFeedItem>("com.cylara.news.appwidget.widget.selected.article")
        // Only a Post with no lead video counts as ARTICLE; a Post with a lead video, a non-Post
        // item or a missing article all become ARTICLE_LEAD_VIDEO.
        val contentType = if (article is Post && article.leadVideo == null) {
            ContentType.ARTICLE
        } else {
            ContentType.ARTICLE_LEAD_VIDEO
        }
        val post = article as? Post
        // The label joins the three widget values, e.g. type "news", size "large" and position 2
        // give "news - large - 2"; link, content id and title fall back to empty strings when the
        // article is not a Post.
        manager.trackWidgetArticleClick(
            contentType,
            Template.GENERAL_ARTICLE,
            "$type - $size - $position",
            post?.link ?: "",
            if (post != null) AnalyticsUtils.getContentId(post) else "",
            post?.title ?: "",
        )
    }

    fun applySystemBarColors(
        @ColorInt systemBarColor: Int,
        isNavigationBarLightStatusIcon: Boolean,
        isStatusBarLightStatusIcon: Boolean,
    ) {
        binding?.let {
            applySystemBars(
                it.statusBarBg,
                binding?.navigationBarBg,
                systemBarColor,
                isNavigationBarLightStatusIcon,
                isStatusBarLightStatusIcon,
            )
        }
    }

    override fun handleNewIntent(intent: Intent) {
        // Stored first so that later reads of intent see the new one; it is then tracked and
        // forwarded.
        setIntent(intent)
        handleWidgetIntent(intent)
        // Any data URI containing "://tab/watch" marks the watch tab as requested in the shared
        // tab state.
        if (intent.data?.toString()?.contains("://tab/watch") == true) {
            homeViewModel.tabState.requestedTabWatch = true
        }
        // Only direct children of the nav host that are NbcFragment instances receive the intent.
        navHostFragment.childFragmentManager.fragments.forEach {
            if (it is NbcFragment<*>) it.onNewIntent(intent)
        }
    }

    override fun onBackPressed() {
        if (viewModel.tabState.isInAppAreaRoot) {
            // Move app to background when back button is tapped in a main tab.
            moveTaskToBack(true)
        } else {
            // Outside a main tab root, default back handling applies.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding?.root)
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on the next start, so tab switches only happen while the activity is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.videoPlayerState.collect(VideoStateCollector(this@HomeActivity))
            }
        }
    }

    override fun onDestroy() {
        // Undoes the addObserver from onPostCreate; the current in-app message is then reported as
        // dismissed with an unknown type before it is removed.
        lifecycle.removeObserver(viewModel)
        inAppMessageDisplay.displayCallbacks?.messageDismissed(
            FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE,
        )
        inAppMessageDisplay.removeDisplayedMessage()
        homeViewModel.navigationHelper.onDestroy()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Added before super so the view model receives this activity's lifecycle events from this
        // point on.
        lifecycle.addObserver(viewModel)
        super.onPostCreate(savedInstanceState)
        // Handles the launch intent here; later intents arrive through handleNewIntent.
        handleWidgetIntent(intent)
        applyInsets(binding?.root, binding?.statusBarBg, binding?.navigationBarBg)

        // System bar colors are set here only for isRsnMarket markets: when an
        // RSNOnboardingFragment is the primary navigation fragment it gets the theme-dependent
        // news color with light status icons, and any other screen gets grey10 with both
        // light-icon flags false.
        if (MarketUtils.CURRENT_MARKET.isRsnMarket) {
            val fragment = this.supportFragmentManager.findFragmentById(R.id.homeContainer)
                    as? NavHostFragment
            val navFragment =
                (fragment)?.childFragmentManager?.primaryNavigationFragment
            val newsColor = if (this.isDarkTheme) {
                this.resources.getColor(R.color.grey10, null)
            } else {
                this.resources.getColor(R.color.greyscale001, null)
            }
            if (navFragment is RSNOnboardingFragment) {
                this.applySystemBarColors(
                    newsColor,
                    !this.isDarkTheme,
                    true,
                )
            } else {
                this.applySystemBarColors(
                    this.resources.getColor(R.color.grey10, null),
                    false,
                    false,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // suppress or allow in-app messages according to the stored preference
        val firebaseInAppMessaging =
            FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        firebaseInAppMessaging.setMessagesSuppressed(!preferenceStorage.isCollectionInAppMessageToggledOff())

        // The custom display component is installed only when the preference reports toggled off;
        // otherwise the current display component is left in place.
        val nbcInAppMessageDisplay =
            FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        if (preferenceStorage.isCollectionInAppMessageToggledOff()) {
            nbcInAppMessageDisplay.setMessageDisplayComponent(inAppMessageDisplay)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, scheduling widget updates with the view model's WorkManager and
        // registering the navigation helper that onDestroy tears down.
        NewsAppWidgetProvider.scheduleUpdates(this, homeViewModel.workManager)
        homeViewModel.navigationHelper.register(this, homeViewModel.dashboardObserver)
    }
}
