package com.cylara.news

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.model.Article
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.extension.isDarkMode
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Inject

/**
 * Base of the app's fragments: inflates the view binding, receives the activity's new intents
 * and offers the screen-shape checks the screens share.
 */
abstract class NbcFragment<T : ViewBinding>(
    @LayoutRes layoutId: Int,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : Fragment(layoutId) {

    constructor(inflate: (LayoutInflater, ViewGroup?, Boolean) -> T) : this(0, inflate)

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    /** A large or bigger screen (tablets, foldables, desktop windows). */
    val isLargeScreen: Boolean
        get() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** A tap on a feed row: an article opens its detail (or its link out). */
    open fun handleClicks(modelItem: ListItemModel, cause: String) {
        if (modelItem is Article) AppDeepLinkHelper.openArticle(requireActivity(), customTabServiceController, modelItem)
    }

    /** Set in onCreateView; read it only while the view exists. */
    lateinit var binding: T

    fun isBindingAvailable(): Boolean = this::binding.isInitialized && view != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    open fun onNewIntent(intent: Intent) = handleIntent(intent)

    /** Handles an intent the screen was opened or re-opened with (e.g. a tab deep link). */
    open fun handleIntent(intent: Intent?) {}

    /** The analytics manager, for the screens that call it by these names. */
    fun adobeAnalyticsSync(): AnalyticsManager = analyticsManager

    fun resolveAnalyticsManager(): AnalyticsManager = analyticsManager

    /** True when the screen follows the system's dark mode. */
    fun isAdaptToDarkModeOn(): Boolean = requireContext().isDarkMode()

    fun isTablet(): Boolean = resources.getBoolean(R.bool.isATablet)

    fun isLandscapeLayout(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Navigates only when the current destination has the action, so a double tap can't crash. */
    fun safeNavigate(navController: NavController, @IdRes actionId: Int) {
        if (navController.currentDestination?.getAction(actionId) != null) {
            navController.navigate(actionId)
        }
    }

    /** True while the fragment is added and its view and binding exist. */
    fun isViewAttached(): Boolean = isAdded && isBindingAvailable()

    fun getScreenManager() = ScreenManager(this)

    companion object {
        /** True when more than [intervalMs] have passed since [lastTimestamp]; a timestamp of 0 (never loaded) counts as timed out. */
        fun isTimedOut(lastTimestamp: Long, intervalMs: Long): Boolean =
            System.currentTimeMillis() - lastTimestamp > intervalMs

        fun shouldRefreshPage(lastTimestamp: Long, intervalMs: Long): Boolean = isTimedOut(lastTimestamp, intervalMs)

        /** True once [timeout] ms have passed since [pausedAt] (epoch ms). */
        fun hasTimedOut(pausedAt: Long, timeout: Long): Boolean = System.currentTimeMillis() - pausedAt >= timeout
    }
}
