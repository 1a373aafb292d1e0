/*
 * Drives a paged onboarding flow in which the view pager cannot be swiped and moves only through
 * the single button, whose label and colours change on the last page. The binding is one of two
 * generated types chosen by MarketUtils.isRsnMarket(), and bindingFacade hides which one is in
 * use, so each method reaches the pager, button, indicator and root layout the same way. A click
 * either advances the page, hands off to an OnBoardingWeatherFragment's location request, or on
 * the last page finishes onboarding. Finishing tracks the push opt-in state, marks the preferences
 * and navigates home. Location results go to the activity-scoped LocationViewModel when the view
 * is created.
 */
package com.cylara.news.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.HomeActivity
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.IConfigDataStore
import com.cylara.news.extension.isDarkMode
import com.cylara.news.home.databinding.ActivityOnboardingBinding
import com.cylara.news.home.databinding.RsnActivityOnboardingBinding
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.mmp.events.BranchAnalyticsEvent
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.UAirship
import io.branch.referral.Branch
import javax.inject.Inject

/**
 * Subclasses supply only the inflate function, because the lifecycle and click methods here are
 * final. The inflated binding must match the market check in bindingFacade:
 * RsnActivityOnboardingBinding for the RSN market and ActivityOnboardingBinding otherwise, or the
 * cast there throws.
 */
abstract class OnBoardingFragment<T : ViewBinding> constructor(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : NbcFragment<T>(0, inflate),
    View.OnClickListener {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var configDataStore: IConfigDataStore

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Scoped to the hosting activity, so the fetched location stays in a view model that outlives
     * this fragment.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()

    /**
     * Kept as a field so the same instance can be unregistered in onDestroyView. With a three-page
     * adapter, position 2 gets the final label (letsgo for RSN, start_the_app otherwise) plus the
     * finishing tint and text colour, while positions 0 and 1 only get the next label.
     */
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val pageAdapter = bindingFacade.viewPager.adapter
            // The adapter is set in onViewCreated before this callback is registered, so it is
            // non-null whenever a page is selected.
            val maxItems = pageAdapter!!.itemCount

            when (position) {
                maxItems - 1 -> {
                    val buttonTextId =
                        if (MarketUtils.isRsnMarket()) R.string.letsgo else R.string.start_the_app
                    bindingFacade.button.text = getString(buttonTextId)
                    bindingFacade.button.backgroundTintList =
                        ContextCompat.getColorStateList(requireContext(), R.color.on_boarding_button_color)
                    bindingFacade.button.setTextColor(requireContext().getColor(R.color.on_boarding_button_text_color))
                }
                else -> bindingFacade.button.text = getString(R.string.next)
            }
        }
    }

    /**
     * Builds a new facade on every read and repeats the cast of the current binding each time, so
     * the binding type must always match the market check.
     */
    val bindingFacade: BindingFacade
        get() {
            return if (MarketUtils.isRsnMarket()) {
                val binding = this.binding as RsnActivityOnboardingBinding
                val facade = BindingFacade()
                facade.viewPager = binding.viewPager
                facade.button = binding.button
                facade.pageIndicator = binding.pageIndicator
                facade.onboarding = binding.layoutOnboarding
                facade
            } else {
                val binding = this.binding as ActivityOnboardingBinding
                val facade = BindingFacade()
                facade.viewPager = binding.viewPager
                facade.button = binding.button
                facade.pageIndicator = binding.pageIndicator
                facade.onboarding = binding.layoutOnboarding
                facade
            }
        }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindingFacade.button.setOnClickListener(this)

        bindingFacade.viewPager.apply {
            // Swiping is off, so pages change only through onClick, which lets a weather page hold
            // progress until its location request returns.
            isUserInputEnabled = false
            adapter = OnBoardingAdapter(this@OnBoardingFragment, MarketUtils.isRsnMarket())
            registerOnPageChangeCallback(pageChangeListener)
        }
        bindingFacade.pageIndicator.attachViewPager(bindingFacade.viewPager)
        // In the RSN market the system bars get a dark or light grey to match the theme, and the
        // second argument is true only in light mode. The host activity must be a HomeActivity or
        // the cast throws.
        if (MarketUtils.isRsnMarket()) {
            (activity as HomeActivity).applySystemBarColors(if (requireContext().isDarkMode()) {
                ResourcesCompat.getColor(resources, R.color.grey10, null)
            } else {
                ResourcesCompat.getColor(resources, R.color.greyscale001, null)
            }, !requireContext().isDarkMode(), true)
        }

        // Runs on every view creation, so each recreated view starts a new location fetch.
        setupLocationPermission()
    }

    private fun setupLocationPermission() {
        // Collect the location helper's results and hand them to the activity-scoped location view model.
        val arr = arrayListOf<Any?>()
        // The list carries the current location first and the last location second.
        arr.add(locationHelper.getCurrentLocation(requireContext()))
        arr.add(locationHelper.getLastLocation(null))
        locationViewModel.fetchLocation(arr)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the constraints from the market's layout file to the root layout after a
        // configuration change, and does nothing when adapt-to-dark-mode is off.
        if (isAdaptToDarkModeOn()) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(
                requireContext(),
                if (MarketUtils.isRsnMarket()) R.layout.rsn_activity_onboarding else R.layout.activity_onboarding
            )
            constraintSet.applyTo(bindingFacade.onboarding)
        }
    }

    final override fun onClick(view: View) {
        if (view.id == R.id.button) {
            val bindingPosition = bindingFacade.viewPager.currentItem
            // Child pages are looked up by the tag "f" plus the pager position, so the page at
            // position 1 is found as "f1".
            val weatherFragmentTag = "f" + bindingPosition
            when (val fragment =
                childFragmentManager.findFragmentByTag(weatherFragmentTag) as? OnBoardingWeatherFragment) {
                null -> {
                    val pageAdapter = bindingFacade.viewPager.adapter
                    val maxItems = pageAdapter!!.itemCount
                    // With three pages, positions 0 and 1 move forward one page and position 2
                    // finishes onboarding.
                    if (bindingPosition < maxItems - 1) {
                        bindingFacade.viewPager.currentItem = bindingFacade.viewPager.currentItem.plus(1)
                    } else {
                        finishOnboarding()
                    }
                }
                else -> {
                    // On a weather page, onboarding finishes from the permission callback, whether
                    // location was granted or not.
                    fragment.requestCurrentLocation { finishOnboarding() }
                }
            }
        }
    }

    private fun finishOnboarding() {
        // Read at finish time, so the event reflects the notification setting at that moment.
        val areNotificationsEnabled = NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()
        Branch.getInstance().setRequestMetadata("\$airship_user_id", UAirship.shared().i.i.b() ?: "")
        // Sends push_opt_in when notifications are enabled and push_opt_out otherwise, after the
        // request metadata above has been set.
        BranchAnalytics.trackEvent(
            BranchAnalyticsEvent.Custom(if (areNotificationsEnabled) "push_opt_in" else "push_opt_out")
        )
        // Both flags are written before navigating, so onboarding already counts as completed when
        // the home screen opens.
        preferenceStorage.setOnboardingCompleted()
        preferenceStorage.setAppLaunched()
        safeNavigate(findNavController(), R.id.action_onboarding_to_home)
    }

    final override fun onDestroyView() {
        // Runs before super.onDestroyView so that the listener, a field that outlives the view,
        // stops getting callbacks from the pager of the destroyed view.
        bindingFacade.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    companion object
}
