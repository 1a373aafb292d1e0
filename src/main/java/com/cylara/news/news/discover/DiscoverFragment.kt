/*
 * Runs a discover screen that shows configured navigation lists and hands search over to a child
 * fragment. onViewCreated sets visibility by screen size, tablet status and market, wires the
 * click, focus and back-press handlers, and starts observing the activity-shared SearchViewModel.
 * An empty search query removes the "SearchNewsFragment" child and restores the browse views.
 * handleDeepLink routes a chosen link to a section, a detail screen, a custom tab or an external
 * view intent. The viewsReady flag tells callbacks whether binding is currently safe to read.
 */
package com.cylara.news.news.discover

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.addCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.Navigation
import androidx.lifecycle.Observer
import com.cylara.news.NbcFragment
import com.cylara.news.config.IConfigDataStore
import com.cylara.news.core.extensions.hideKeyboard
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.extension.isTablet
import com.cylara.news.home.databinding.FragmentSearchBinding
import com.cylara.news.news.discover.search.SearchViewModel
import com.cylara.news.utils.IntentUtils
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.BackPressedCallback
import unnamed.FocusChangeDispatcher
import unnamed.IndexedClickListener
import unnamed.MenuItemClickListener
import unnamed.ViewPostRunnable

/**
 * Implements View.OnClickListener so the toolbar navigation icon and the close button share
 * onClick, which turns search off in the shared view model.
 */
@AndroidEntryPoint(NbcFragment::class)
class DiscoverFragment: Hilt_DiscoverFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate), View.OnClickListener {
    /**
     * Use shared activity view model.
     */
    val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Set by Hilt injection; as a lateinit it must not be read before injection has run.
     */
    @Inject
    lateinit var configDataStore: IConfigDataStore


    /**
     * Exposes the inherited analyticsManager under another name, reading it again on each access.
     */
    val analyticsTracker get() = analyticsManager

    /**
     * One instance is shared by the primary and secondary navigation adapters built in
     * setupNavigation.
     */
    private val menuClickListener = MenuItemClickListener(this)
    // ResultObserver case 2, as the lambda it was merged from: an empty query drops the search
    // child and restores the browse views.
    private val searchObserver = Observer<String> { s ->
        if (s.isEmpty()) {
            // The isAdded check keeps childFragmentManager from being used while detached; if no
            // child is found only the views are reset, and non-empty queries change nothing here.
            val fragment = if (isAdded) childFragmentManager.findFragmentByTag("SearchNewsFragment") else null
            if (fragment != null) childFragmentManager.beginTransaction().remove(fragment).commit()
            binding.resultsContainer.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
            binding.headerView.visibility = View.VISIBLE
        }
    }

    /**
     * True only between onViewCreated and onDestroyView, so callbacks that can fire without a view
     * skip binding.
     */
    private var viewsReady = false

    companion object {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can arrive with no view, so the flag skips binding then; a large
        // screen on a non-tablet gives VISIBLE, while a tablet or a small screen gives GONE.
        if (viewsReady) {
            // Close button is only shown on large screens that are not tablets
            binding.closeButton.setVisibility(if (isLargeScreen) {
                if (!requireContext().isTablet()) View.VISIBLE else View.GONE
            } else View.GONE)
        }
    }

    override fun onDestroyView() {
        // Cleared first, so later configuration changes no longer touch the binding once the view
        // is being destroyed.
        viewsReady = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // If the search child exists, the keyboard and both navigation bars are hidden again on
        // every resume.
        if (isAdded && childFragmentManager.findFragmentByTag("SearchNewsFragment") != null){
            binding.root.hideKeyboard()
            binding.navigationView.visibility = View.GONE
            binding.bottomBarLayout.visibility = View.GONE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewsReady = true
        binding.closeButton.visibility = if (isLargeScreen) {
            if (!requireContext().isTablet()) View.VISIBLE else View.GONE
        } else View.GONE

        (if (isLargeScreen) View.INVISIBLE else View.VISIBLE).also {
            binding.toolbar.visibility = it
        }
        (if (isLargeScreen) View.GONE else View.VISIBLE).also {
            binding.headerDivider.visibility = it
        }

        binding.toolbar.setNavigationOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        // This replaces the value just set, so only MarketUtils.isRsnMarket() decides the divider:
        // false shows it and true hides it, whatever the screen size.
        binding.headerDivider.visibility = if (MarketUtils.isRsnMarket().not()) View.VISIBLE else View.GONE

        binding.searchBoxLayout.searchEditText.apply {
            /** keeps the keyboard from opening when the search field is tapped */
            inputType = InputType.TYPE_NULL
        }

        binding.appSettings.setOnClickListener(IndexedClickListener(this, 0))
        binding.customizeAlerts.setOnClickListener(IndexedClickListener(this, 1))

        // Only large screens in an RSN market on an API level above VANILLA_ICE_CREAM get this
        // padding; without a context, margin is null and nothing changes.
        if (MarketUtils.isRsnMarket() && Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM && isLargeScreen) {
            // pad the bottom bar buttons with the search bar's horizontal margin
            val margin = context?.resources?.getDimensionPixelSize(R.dimen.search_bar_horizontal_margin)
            margin?.let {
                // Padding goes left, right and bottom, with top kept at 0; a 16 px margin gives
                // (16, 0, 16, 16).
                binding.appSettings.setPadding(it, 0, it, it)
                binding.customizeAlerts.setPadding(it, 0, it, it)
            }
        }

        view.post(ViewPostRunnable(this, 23))

        binding.searchBoxLayout.searchEditText.setOnFocusChangeListener(FocusChangeDispatcher(this, 1))



        // Bound to viewLifecycleOwner, so the observer stops with the view and is added again when
        // the view is recreated.
        searchViewModel.searchResults.observe(viewLifecycleOwner, searchObserver)

        // update on configuration changes
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // The coroutine is tied to the view lifecycle and is cancelled when the view is
            // destroyed.
            setupNavigation()
        }

        val controller = Navigation.findNavController(requireActivity(), R.id.fragmentHomeContainer)
        // The callback lives only as long as the view and receives the home container's nav
        // controller.
        requireActivity().onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), onBackPressed = BackPressedCallback(19, controller, this))
    }

    /**
     * Fills the trending, primary and secondary lists from the configuration's navigation section,
     * and any missing level yields an empty list. Trending items are passed as given, while
     * primary and secondary go through SearchViewModel.toNavigationMenus first.
     */
    fun setupNavigation() {
        val searchBinding = binding
        val secondaryNavList = searchBinding.secondaryNavigation
        val primaryNavList = searchBinding.primaryNavigation
        val trendingList = searchBinding.trendingList
        val navMenuItems = searchViewModel.configUtils.let { config ->
            (if (config.hasConfigurations()) config.configProvider.configurations?.navigation?.trending else null)
                ?: ArrayList()
        }


        val navItemAdapter = TrendingAdapter(navMenuItems, MenuItemClickListener(this))
        trendingList.adapter = navItemAdapter
        primaryNavList.addItemDecoration(NavigationItemDecoration(requireContext()))
        secondaryNavList.addItemDecoration(NavigationItemDecoration(requireContext()))

        val primaryNavigation = searchViewModel.configUtils.let { config ->
            (if (config.hasConfigurations()) config.configProvider.configurations?.navigation?.primary else null)
                ?: ArrayList()
        }.let { SearchViewModel.toNavigationMenus(it) }

        val secondaryNavigation = searchViewModel.configUtils.let { config ->
            (if (config.hasConfigurations()) config.configProvider.configurations?.navigation?.secondary else null)
                ?: ArrayList()
        }.let { SearchViewModel.toNavigationMenus(it) }

        val primaryAdapter = NavigationAdapter(menuClickListener)
        val secondaryAdapter = NavigationAdapter(menuClickListener)

        primaryNavList.adapter = primaryAdapter
        secondaryNavList.adapter = secondaryAdapter
        primaryAdapter.submitList(primaryNavigation)
        secondaryAdapter.submitList(secondaryNavigation)

        // The divider shows only when both lists have items; 3 primary and 0 secondary gives GONE.
        val noSubMenus = primaryNavigation.isEmpty() || secondaryNavigation.isEmpty()
        searchBinding.navigationDivider.visibility = if (noSubMenus) View.GONE else View.VISIBLE
    }

    /**
     * Turns search off and tracks the label, with null sent as an empty string, before routing.
     * Section URIs are checked first and go through the home nav controller.
     */
    fun handleDeepLink(label: String?, link: String?) {
        searchViewModel.setSearchActive(false)
        analyticsManager.trackMenuClick(label.orEmpty())
        val uri = Uri.parse(link)
        if (AppDeepLinkHelper.isSectionUri(uri)) {
            AppDeepLinkHelper.navigateToSection(Navigation.findNavController(requireActivity(), R.id.fragmentHomeContainer), link.orEmpty())
            return
        }
        val host = uri.host
        when (host) {
            "content" -> {
                // For host "content", the first path segment is the id passed to openDetailById.
                val id = uri.pathSegments[0].orEmpty()
                AppDeepLinkHelper.openDetailById(requireContext(), id)
                return
            }
            else -> {
                // Web schemes open in a custom tab only while an activity is attached; otherwise
                // nothing opens.
                if (AppDeepLinkHelper.isHttpScheme(uri.scheme)) {
                    activity?.let { fragmentActivity ->
                        customTabServiceController.openCustomTab(
                            fragmentActivity,
                            CustomTabsIntent.Builder().build(),
                            uri
                        )
                    }
                } else {
                    // Any other scheme is handed to a view intent with the link as its data.
                    IntentUtils.createViewIntent(requireContext()).also {
                        it.data = Uri.parse(link)
                        context?.startActivity(it)
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Both the toolbar navigation icon and the close button end up here.
        searchViewModel.setSearchActive(false)
    }
}
