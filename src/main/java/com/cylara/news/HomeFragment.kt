package com.cylara.news

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.cylara.news.config.ConfigUtils
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.home.databinding.FragmentHomeBinding
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The home shell: one bottom-bar tab for each tab bar item of the remote config, each tab a
 * destination of the nested nav host.
 */
@AndroidEntryPoint(NbcFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    @Inject
    lateinit var configUtils: ConfigUtils

    private val homeViewModel by activityViewModels<HomeViewModel>()

    private var tabs: List<HomeTab> = emptyList()

    private val navController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.fragmentHomeContainer) as NavHostFragment).navController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Several items may map to the same tab (unknown links fall back to News): one item each.
        tabs = HomeTab.createTabs(ArrayList(configUtils.getTabBarItems())).distinctBy { it.tabId }
        if (tabs.isEmpty()) return

        val menu = binding.bottomNavigation.menu
        menu.clear()
        tabs.forEachIndexed { index, tab ->
            menu.add(Menu.NONE, tab.tabId, index, tab.item.title).setIcon(tab.iconRes)
        }

        val controller = navController
        val graph = controller.navInflater.inflate(R.navigation.home_tabs_graph)
        val navigator = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        tabs.forEach { tab ->
            graph.addDestination(
                navigator.createDestination().apply {
                    id = tab.tabId
                    setClassName(tab.reference.java.name)
                    label = tab.item.title
                    addArgument("args", NavArgument.Builder().setDefaultValue(tab.item).build())
                },
            )
        }
        graph.setStartDestination(tabs.first().tabId)
        if (savedInstanceState == null) controller.graph = graph else controller.setGraph(graph, null)
        binding.bottomNavigation.setupWithNavController(controller)
        controller.addOnDestinationChangedListener { _, destination, _ ->
            homeViewModel.tabState.isInAppAreaRoot = tabs.any { it.tabId == destination.id }
        }
        handleIntent(requireActivity().intent)
    }

    override fun onResume() {
        super.onResume()
        val tabState = homeViewModel.tabState
        if (tabState.requestedTabWatch) {
            tabState.requestedTabWatch = false
            selectTab(R.id.tabWatch)
        }
        if (tabState.requestedTabWeather) {
            tabState.requestedTabWeather = false
            selectTab(R.id.tabWeather)
        }
    }

    override fun onNewIntent(intent: Intent) {
        handleIntent(intent)
    }

    /**
     * A `<scheme>://tab/<name>` link selects that tab when the bar has it; another app link (a section
     * or a content item) opens in the app, once: the intent then drops it.
     */
    override fun handleIntent(intent: Intent?) {
        val link = intent?.data?.toString() ?: return
        val tab = tabs.firstOrNull { it.item.deeplink()?.let { deepLink -> link.endsWith(deepLink.substringAfter("://")) } == true }
        if (tab != null) {
            selectTab(tab.tabId)
        } else {
            // Posted: the tabs' nav host, which a section opens in, has its controller only once its
            // own view is made, after this one's.
            binding.root.post {
                val uri = intent.data
                if (uri != null && isViewAttached()) AppDeepLinkHelper.dispatchDeepLinkMode(requireActivity(), uri) {
                    if (it == AppDeepLinkHelper.DeepLinkMode.NATIVE) intent.data = null
                }
            }
        }
    }

    private fun selectTab(tabId: Int) {
        if (isBindingAvailable() && binding.bottomNavigation.menu.findItem(tabId) != null) {
            binding.bottomNavigation.selectedItemId = tabId
        }
    }
}
