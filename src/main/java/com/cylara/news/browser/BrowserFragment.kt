/*
 * Shows a web page in a WebView whose toolbar setup depends on how the screen was reached. With
 * args_from_browser set, a coroutine tied to the view lifecycle awaits the URL's pending deep link
 * from BrowserActivity, then gives the toolbar a back chevron that finishes the activity and a
 * share menu. Otherwise the toolbar is wired to the nav controller. Back presses pop the nav stack
 * and finish the activity once nothing is left to pop.
 */
package com.cylara.news.browser

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.cylara.news.NbcActivity
import com.cylara.news.NbcFragment
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.shared.databinding.FragmentBrowserBinding
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@AndroidEntryPoint(NbcFragment::class)
class BrowserFragment : Hilt_BrowserFragment<FragmentBrowserBinding>(
    FragmentBrowserBinding::inflate
) {

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var configUtils: ConfigUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController().let { controller ->
            val url = arguments?.getString("args_url").orEmpty()
            val title = arguments?.getString("args_title").orEmpty()
            val shareUrl = arguments?.getString("args_share_url").orEmpty()
            // getBoolean yields false for a missing key, and the elvis covers null arguments.
            val showTitle = arguments?.getBoolean("args_show_title") ?: false
            val addShareMenuProvider = arguments?.getBoolean("args_from_browser") ?: false
            val fromWeatherAlerts = arguments?.getBoolean("args_from_weather_alerts") ?: false
            if (addShareMenuProvider) {
                // The view lifecycle scope is cancelled when the view is destroyed, so the binding
                // is not touched after that.
                viewLifecycleOwner.lifecycle.coroutineScope.launch {
                    // Wait up to five seconds for the Branch link, else share the plain URL
                    val deeplinkUrl = withTimeoutOrNull(5000L) {
                        // No map entry, a null result or a timeout all give null, which falls back
                        // to shareUrl.
                        BrowserActivity.pendingBranchLinks[url]?.await()
                    } ?: shareUrl

                    (requireActivity() as NbcActivity).let { activity ->
                        binding.toolbar.apply {
                            setNavigationIcon(R.drawable.ic_chevron_left)
                            setNavigationIconTint(activity.getColor(R.color.browser_nav_icon_color))
                            setNavigationOnClickListener { activity.finish() }
                        }
                        // If neither a deep link nor a share URL exists, no share item is added.
                        if (deeplinkUrl.isNotEmpty()) {
                            // Tied to CREATED on the view lifecycle, the provider is removed when
                            // the fragment's view is destroyed.
                            binding.toolbar.addMenuProvider(
                                ShareMenuProvider(requireContext(), title, deeplinkUrl),
                                viewLifecycleOwner,
                                Lifecycle.State.CREATED
                            )
                        }
                    }
                }
            } else {
                // setupWithNavController makes the navigation icon navigate up; the icon is then
                // replaced with the chevron.
                NavigationUI.setupWithNavController(binding.toolbar, controller)
                binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)
            }

            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // popBackStack returns false when there is no entry to pop, so the last back press
                // closes the activity.
                if (!controller.popBackStack()) {
                    requireActivity().finish()
                }
            }

            // The title is still passed to the share menu even when it is hidden here.
            binding.toolbar.title = if (showTitle) title else ""
            binding.webView.apply {
                applySettings()
                // Third-party cookies are allowed for this WebView only.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                webViewClient = NbcDeeplinkWebViewClient(urlHelper, configUtils, fromWeatherAlerts)
                webChromeClient = NbcEmbedWebChromeClient(requireActivity()) { }
                loadPage(url)
            }
        }
    }
}
