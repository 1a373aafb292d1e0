/*
 * Routes taps on top-news feed items. Section headers are tracked and then navigate inside the
 * home nav container. Continuing-coverage headers dispatch their deep link when one is present and
 * otherwise open their URL in a custom tab. Video playlists release the view model's player first,
 * and every other item falls through to the base ItemClickListener.
 */
package com.cylara.news.news.topnews

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.Navigation
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.core.ui.utils.AnalyticsConstants
import com.cylara.news.core.ui.utils.ItemClickListener
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.news.ui.model.DeescalatingHeader
import com.cylara.news.news.ui.model.SectionHeader
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VideoPlayList
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber
import unnamed.TopNewsCallbacks

internal class TopNewsItemClickListener(
    internal val fragment: TopNewsFragment,
    analyticsManager: AnalyticsManager,
    customTabServiceController: CustomTabServiceController,
    constants: AnalyticsConstants,
    callbacks: TopNewsCallbacks
) : ItemClickListener(
    analyticsManager, customTabServiceController, constants, callbacks
) {

    override fun onItemClick(model: ListItemModel) {
        when (model) {
            is SectionHeader -> {
                // The header title is the click label and "top news" the sublabel, sent before
                // navigating.
                analyticsManager.trackClick(
                    contentType = ContentType.HOME,
                    template = Template.TOP_NEWS,
                    label = model.title,
                    sublabel = "top news"
                )

                // findNavController throws IllegalStateException if fragmentHomeContainer in the
                // activity has no NavController.
                AppDeepLinkHelper.navigateToSection(
                    Navigation.findNavController(fragment.requireActivity(), R.id.fragmentHomeContainer),
                    model.uri
                )
            }
            is DeescalatingHeader -> {
                val url = model.url
                val uriString = model.uri

                // The deep link wins whenever it is non-empty; with uri "" and a non-empty url,
                // the custom tab path runs instead.
                if (uriString.isNotEmpty()) {
                    val uri = Uri.parse(uriString)
                    val context = fragment.requireContext()
                    AppDeepLinkHelper.dispatchDeepLink(context = context, uri = uri, TopNewsCallbacks(fragment, 3))
                } else if (url.isNotEmpty()) {
                    // When the fragment is no longer attached, activity is null and no tab opens.
                    fragment.activity?.let {
                        // A builder given null has no custom tabs session attached.
                        val customTabs: CustomTabsIntent = CustomTabsIntent.Builder(null).build()
                        val uri = Uri.parse(url)
                        customTabServiceController.openCustomTab(it,customTabs,uri)
                    }
                } else Timber.d("Both Uri and Url of continuing coverage header is not available")
            }
            is VideoPlayList -> {
                // The shared player is released before the base handler takes the playlist tap.
                fragment.topNewsViewModel.playerController.release()
                super.onItemClick(model)
            }
            else -> super.onItemClick(model)
        }
    }
}
