/*
 * Shows a shimmer placeholder on the splash screen, then moves on to home or onboarding once the
 * remote config allows it. The view model's navigator carries the chosen action ID, and an
 * observer bound to the view lifecycle performs the navigation. If config is not loaded when the
 * view is created, the fragment registers with configFetchHandler and waits for onConfigFetched.
 * The registration is removed in onDestroyView.
 */
package com.cylara.news.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.cylara.news.NbcFragment
import com.cylara.news.config.ConfigChangeListener
import com.cylara.news.config.ConfigFetchHandler
import com.cylara.news.home.databinding.FragmentSplashBinding
import com.cylara.news.home.databinding.ShimmerHomeBinding
import com.cylara.news.network.model.config.Config
import com.cylara.news.ui.view.NbcShimmerView
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ErrorReporter

@AndroidEntryPoint(NbcFragment::class)
class SplashFragment : Hilt_SplashFragment<FragmentSplashBinding>(SplashFragmentBindingInflater), ConfigChangeListener {

    @Inject
    lateinit var configFetchHandler: ConfigFetchHandler

    val viewModel by viewModels<SplashViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navigateToNext applies the same two onboarding checks, so the shimmer shown here matches
        // the screen navigated to next.
        val preferences = viewModel.dataStore
        if (!preferences.hasCompletedOnboarding() || preferences.needsOnboardingAgain()) {
            val inflater = LayoutInflater.from(requireContext())
            val container = binding.shimmer
            // The layout is inflated with attachToRoot false and then added by hand, so child is
            // the inflated layout's root and the ID lookups below search inside it.
            val child = inflater.inflate(R.layout.shimmer_onboarding, container, false)
            container.addView(child)
            // The onboarding shimmer layout must contain all of its required views
            if (ViewBindings.findChildViewById<View>(child, R.id.button) == null) {
                ErrorReporter.fail("Missing required view with ID: " + child.resources.getResourceName(R.id.button))
            }
            if (ViewBindings.findChildViewById<View>(child, R.id.description) == null) {
                ErrorReporter.fail("Missing required view with ID: " + child.resources.getResourceName(R.id.description))
            }
            // dummy and featureImage are looked up but not required, so if they are absent nothing
            // is reported.
            ViewBindings.findChildViewById<View>(child, R.id.dummy)
            ViewBindings.findChildViewById<View>(child, R.id.featureImage)
            if (ViewBindings.findChildViewById<ConstraintLayout>(child, R.id.onboarding) == null) {
                ErrorReporter.fail("Missing required view with ID: " + child.resources.getResourceName(R.id.onboarding))
            }
            if (ViewBindings.findChildViewById<View>(child, R.id.subtitle) == null) {
                ErrorReporter.fail("Missing required view with ID: " + child.resources.getResourceName(R.id.subtitle))
            }
            if (ViewBindings.findChildViewById<View>(child, R.id.title) == null) {
                ErrorReporter.fail("Missing required view with ID: " + child.resources.getResourceName(R.id.title))
            }
            child as NbcShimmerView
        } else {
            val inflater = LayoutInflater.from(requireContext())
            val container = binding.shimmer
            val child = inflater.inflate(R.layout.shimmer_home, container, false)
            container.addView(child)
            // ShimmerHomeBinding.bind checks the home shimmer's views, and its result is not kept.
            ShimmerHomeBinding.bind(child)
        }
        // Each action ID set on navigator becomes a navigate call. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.navigator.observe(
            viewLifecycleOwner,
            Observer { event ->
                findNavController().navigate(event)
            },
        )

        if (viewModel.configUtils.isConfigLoaded()) {
            val configUtils = viewModel.configUtils
            var force = false
            if (configUtils.isConfigLoaded()) {
                // With no featureFlags or splashFlag, force stays false, so navigateToNext
                // proceeds whether or not configUtils is ready.
                force = configUtils.getConfig().featureFlags?.splashFlag?.enabled ?: false
            }
            navigateToNext(force, viewModel.configUtils.isReady())
        } else {
            // Retry gets a listener only on this path. onConfigFetched reveals it after a failed
            // fetch, and tapping it calls restart on the context.
            binding.retry.setListener {
                requireContext().restart()
            }
            configFetchHandler.addListener(this)
        }
    }

    /**
     * Navigation is held back only when the splash flag forces it and configUtils is not ready.
     * For example, force true with isReady false returns with no action set, while force false
     * navigates at once. A user who completed onboarding and need not repeat it goes home.
     * Everyone else goes to the RSN onboarding when MarketUtils.isRsnMarket() is true, and
     * otherwise to the standard onboarding.
     */
    fun navigateToNext(force: Boolean, isReady: Boolean) {
        if (force && !isReady) return
        if (viewModel.dataStore.hasCompletedOnboarding() && !viewModel.dataStore.needsOnboardingAgain()) {
            this.viewModel.navigator.value = R.id.action_splash_to_home
        } else {
            val navDestination = if (MarketUtils.isRsnMarket()) {
                R.id.action_splash_to_rsn_onboarding
            } else {
                R.id.action_splash_to_onboarding
            }
            this.viewModel.navigator.value = navDestination
        }
    }

    override fun onConfigFetched(isSuccess: Boolean, config: Config?) {
        if (isSuccess) {
            // A null config counts as the flag being off.
            navigateToNext(config?.featureFlags?.splashFlag?.enabled == true, viewModel.configUtils.isReady())
        } else {
            // On failure nothing navigates, and the splash stays up with the retry view shown.
            binding.retry.isVisible = true
        }
    }

    override fun onDestroyView() {
        // The fragment unregisters before the view is torn down, because onConfigFetched reads
        // binding. This also runs when addListener was never called.
        configFetchHandler.removeListener(this)
        super.onDestroyView()
    }
}
