/*
 * Shows the user's saved weather locations and a city search, and lets them add, delete, reorder
 * and switch locations and toggle alerts. Typed text goes to the shared LocationViewModel's
 * search, whose results come back through onSearchResult into searchResultsAdapter. Saved
 * locations come back through bindLocations into locationsAdapter, and adapter callbacks write
 * changes back through the view model. The fragment runs either nested inside a parent fragment or
 * inside a bottom sheet, and back handling and dismissal differ for each host. Current-location
 * requests set awaitingLocation, so the next saved-locations emission sends one location-changed
 * notification.
 */
package com.cylara.news.weather.settings

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.AnalyticsManager
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.extensions.hideKeyboard
import com.cylara.news.core.extensions.notifyLocationChanged
import com.cylara.news.core.utils.LocationPermissionUtils
import com.cylara.news.data.room.model.LocationTypes
import com.cylara.news.data.room.model.SavedLocation
import com.cylara.news.home.HomeDrawable
import com.cylara.news.home.HomeLayout
import com.cylara.news.home.HomeString
import com.cylara.news.home.ResDimen
import com.cylara.news.home.ResId
import com.cylara.news.home.databinding.FragmentLocationSettingsBinding
import com.cylara.news.network.NetworkResult
import com.cylara.news.weather.LocationUpdateUtils
import com.cylara.news.weather.LocationPermissionDialogs
import com.cylara.news.weather.LocationViewModel
import com.cylara.news.weather.WeatherFragment
import com.cylara.news.weather.twcalerts.TwcAlertsManager
import javax.inject.Inject
import timber.log.Timber

class LocationSettingsFragment : BaseFragment(HomeLayout.fragment_location_settings) {

    companion object {
        /**
         * Argument key read in onCreate; when true, updateSearchVisibility hides the search box,
         * the organize button and the footer.
         */
        private const val ARGS_IS_WEATHER_ALERTS = "args_is_weather_alerts"
    }

    /**
     * Stays null when nested or when the root's parent carries no BottomSheetBehavior, which turns
     * expandSheet into a no-op and skips the sheet branches of back handling and dismissal.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Assigned in onViewCreated; toggleOrganizeMode uses it to switch dragging on and off.
     */
    private lateinit var locationTouchCallBack: ItemTouchCallback
    private var locationsAdapter: LocationsAdapter? = null
    /**
     * Set from the requestCurrentLocation callback and cleared by bindLocations after one
     * notification.
     */
    private var awaitingLocation: Boolean = false
    private var weatherAlerts: Boolean = false

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var twcAlertsManager: TwcAlertsManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils

    /**
     * The lambda given to the delegate empties the saved-locations adapter and detaches both
     * adapters from their recycler views.
     */
    private val binding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentLocationSettingsBinding::bind
    ) { viewBinding ->
        locationsAdapter?.setItems(emptyList())
        viewBinding.searchList.recyclerView.adapter = null
        viewBinding.locationList.recyclerView.adapter = null
    }
    /**
     * Scoped to the activity, so search results and saved locations are shared with other
     * fragments of the same activity.
     */
    private val viewModel: LocationViewModel by activityViewModels()
    private val addLocationListener = AddLocationListener()
    private val itemClickListener = object : LocationsAdapter.LocationsAdapterListener {
        override fun onLocationsChanged(locations: ArrayList<SavedLocation>) {
            viewModel.updateLocations(locations)
        }

        // True starts the current-location request flow; false asks for background location
        // through permissionLauncher and refreshes location updates once the view model calls
        // back.
        override fun onRequestLocation(value: Boolean) {
            if (value) {
                requestLocationUpdate()
            } else {
                viewModel.requestBackgroundLocation(this@LocationSettingsFragment, permissionLauncher) { refreshLocations() }
            }
        }

        // Locations that report themselves as not deletable are kept, and a message dialog
        // explains why.
        override fun onDeleteLocation(location: SavedLocation) {
            // Delete saved location
            if (location.isDeletable()) {
                viewModel.deleteLocation(location)
            } else {
                val message = getString(HomeString.delete_location_msg)
                val dialogFragment = MessageDialogFragment.newInstance(message)
                dialogFragment.show(
                    childFragmentManager,
                    MessageDialogFragment::class.java.simpleName
                )
            }
        }

        // After switching, a location-changed notification is sent using preferenceStorage.
        override fun onLocationSwitched(location: SavedLocation) {
            viewModel.switchLocation(location)
            context?.notifyLocationChanged(preferenceStorage)
        }
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the created state.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        onLocationPermissionResult(it)
    }
    /**
     * Single-permission launcher used by the view model for background location; its result goes
     * to onBackgroundPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onBackgroundPermissionResult(it)
    }

    private val searchResultsAdapter = SearchResultsAdapter(addLocationListener)

    private val searchResultsObserver = Observer<NetworkResult<ArrayList<SavedLocation>>> {
        onSearchResult(it)
    }

    private val locationsObserver = Observer<List<SavedLocation>> {
        bindLocations(it)
    }

    /**
     * Starts disabled. It is enabled only in the nested case outside the locationSettings
     * destination, or while the bottom sheet is expanded. Each press does only one of three
     * things, in this order: drop search focus, hide an expanded sheet, or dismiss.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Clear search focus first
            if (binding.searchBoxLayout.searchView.isFocused) {
                binding.searchBoxLayout.searchView.clearFocus()
                binding.searchBoxLayout.searchView.hideKeyboard()
            } else {
                // Hide the bottom sheet if it is expanded
                bottomSheetBehavior?.let { behavior ->
                    if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        // Returning here keeps dismissLocationSettings from running in the same
                        // press; the sheet's state callback disables this handler once the sheet
                        // is hidden.
                        return
                    }
                }

                // Otherwise dismiss location settings
                dismissLocationSettings()
            }
        }
    }

    /**
     * Used when the location request needs the user to change device settings; only RESULT_OK
     * retries the request, and any other result is ignored.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            //Request for location updates
            requestLocationUpdate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key both mean false.
        weatherAlerts = arguments?.getBoolean(ARGS_IS_WEATHER_ALERTS, false) ?: false
        // Register back press callback
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onPause() {
        super.onPause()
        twcAlertsManager.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Can run before the adapters are set up because it only reads weatherAlerts, which
        // onCreate has already set.
        updateSearchVisibility()

        // Initialize location list adapter
        locationsAdapter = LocationsAdapter(itemClickListener, weatherAlerts)
        // Attach item touch helper to on drag callbacks
        locationTouchCallBack = ItemTouchCallback(locationsAdapter!!)
        // Dragging stays off until organize mode enables it.
        ItemTouchHelper(locationTouchCallBack).attachToRecyclerView(binding.locationList.recyclerView)
        // Set search hint
        binding.searchBoxLayout.searchView.hint = getString(HomeString.search_city_hint)

        // Setup home fragment specific dismiss
        if (isNested()) {
            // When nested and already at the locationSettings destination, the toolbar is shown
            // and the guideline is pinned to the end of its parent.
            val destinationId = findNavController().currentDestination?.id
            if (destinationId == ResId.locationSettings) {
                binding.toolbar.isVisible = true
                binding.guidelineContainer.guideline.setGuidelineBegin(-1)
                binding.guidelineContainer.guideline.setGuidelineEnd(0)
            } else {
                // Handle back navigation
                backPressedCallback.isEnabled = true
                // Add bottom bar height to bottom padding
                val root = binding.root
                val barHeight = root.resources.getDimensionPixelSize(ResDimen.bottom_bar_height)
                // Adds the bar height on top of whatever bottom padding the root already has.
                root.updatePadding(bottom = root.paddingBottom + barHeight)
            }
        } else {
            binding.toolbar.setTitle(HomeString.locations)
            binding.toolbar.isVisible = true
            // Handle location settings bottom sheet dismiss, if applicable
            try {
                // BottomSheetBehavior.from throws when the view's layout params carry no
                // BottomSheetBehavior, and the cast fails on a null parent. Either failure is
                // logged, and bottomSheetBehavior stays null.
                BottomSheetBehavior.from(binding.root.parent as View).also { behavior ->
                    // Back navigation is handled only once the sheet is expanded
                    backPressedCallback.isEnabled = false
                    // The sheet starts hidden with zero peek height, so it is either hidden or
                    // opened through expandSheet.
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                    behavior.peekHeight = 0.dpToPx()
                    behavior.addBottomSheetCallback(object :
                        BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {

                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Clear current focus in case any views have focus
                            activity?.currentFocus?.clearFocus()
                            // Enable back press when expanded
                            val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
                            // Every state other than expanded disables the handler, so back
                            // presses then go to the activity.
                            backPressedCallback.isEnabled = isExpanded
                        }
                    })

                    bottomSheetBehavior = behavior
                }
            } catch (e: Exception) {
                Timber.e(e, "Initializing location settings bottom sheet")
            }
        }

        // Setup toolbar Nav controller
        val destinationId = findNavController().currentDestination?.id
        // At its own navigation destination, NavigationUI handles the toolbar's up button;
        // elsewhere the navigation icon dismisses the fragment.
        if (destinationId == ResId.locationSettings) {
            NavigationUI.setupWithNavController(binding.toolbar, findNavController())
            binding.toolbar.setNavigationIcon(HomeDrawable.ic_chevron_left)
        } else {
            binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        }

        binding.closeButton.setOnClickListener(::onCloseButtonClick)

        binding.footerButton.setOnClickListener(::onFooterButtonClick)

        binding.locationList.textOrganize.setOnClickListener(::onOrganizeClick)

        // Assign search results adapter
        binding.locationList.recyclerView.itemAnimator = null
        binding.searchList.recyclerView.adapter = searchResultsAdapter

        // Assign saved locations adapter to recycler view and apply dragging register
        binding.locationList.recyclerView.adapter = locationsAdapter

        // Setup focus state listeners
        binding.searchBoxLayout.searchView.setOnFocusChangeListener(::onSearchFocusChanged)

        // Fires on every edit, including the clear done when search loses focus, which searches an
        // empty string.
        binding.searchBoxLayout.searchView.doAfterTextChanged { text ->
            // Search for the entered text
            viewModel.search(text.toString())
        }

        // Setup result from user input in search with view observer
        viewModel.searchResults().observe(viewLifecycleOwner, searchResultsObserver)

        // Setup clear search text field
        binding.searchBoxLayout.clearButton.setOnClickListener(::onClearSearchClick)

        // Setup saved locations with view observer
        viewModel.savedLocations().observe(viewLifecycleOwner, locationsObserver)
    }

    private fun onClearSearchClick(view: View?) = clearSearchText()

    private fun onNavigationClick(view: View?) = dismissLocationSettings()

    private fun onCloseButtonClick(view: View?) = dismissLocationSettings()

    private fun onFooterButtonClick(view: View?) = dismissLocationSettings()

    private fun onOrganizeClick(view: View?) = toggleOrganizeMode()

    /**
     * location is the saved item captured in bindLocations and loc is the updated item from the
     * adapter row. The exclusion check reads loc, but the analytics action type is taken from
     * location.
     */
    private fun onAlertToggled(location: SavedLocation, loc: SavedLocation, alertToggled: String) {
        viewModel.updateLocation(loc)
        if (!LocationTypes.isAnalyticsExcluded(loc)) {
            val action = when {
                LocationTypes.isCurrentLocation(location) -> ActionModule.WEATHER_CURRENT_LOCATION
                LocationTypes.isMarketLocation(location) -> ActionModule.WEATHER_MARKET_LOCATION
                else -> ActionModule.WEATHER_USER_ADDED_LOCATION
            }
            analyticsManager.trackAlertToggle(action, alertToggled)
        }
    }

    /**
     * Focus swaps the saved-locations list and footer for the search results list. Losing focus
     * also hides the keyboard and clears the text, which triggers another search.
     */
    private fun onSearchFocusChanged(view: View, isFocused: Boolean) {
        // Update search bar and list
        binding.footer.isVisible = !isFocused
        binding.locationList.root.isVisible = !isFocused
        binding.searchList.root.isVisible = isFocused
        // Update UI
        if (isFocused) {
            binding.searchBoxLayout.clearButton.isVisible = true
        } else {
            binding.searchBoxLayout.clearButton.isGone = true
            binding.searchBoxLayout.root.hideKeyboard()
        }
        // Clear search if unfocused
        if (!isFocused) {
            binding.searchBoxLayout.searchView.text?.clear()
        }
    }

    /**
     * On denial, the dialog is shown only when no rationale should be shown, for example when the
     * user has chosen not to be asked again. Passing true marks it as the background-location
     * dialog.
     */
    private fun onBackgroundPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            refreshLocations()
            requireContext().notifyLocationChanged(preferenceStorage)
        } else if (!shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) {
            val permissionDialog = LocationPermissionDialogs
            val alertDialog = permissionDialog.newInstance(true)
            alertDialog.show(childFragmentManager, permissionDialog.dialogTag())
        }
    }

    /**
     * The per-permission map is not read; the decision uses the permission state currently held by
     * the context.
     */
    private fun onLocationPermissionResult(map: Map<String, @JvmSuppressWildcards Boolean>) {
        if (LocationPermissionUtils.hasLocationPermission(requireContext())) {
            // Permission was granted so we can request location updates
            requestLocationUpdate()
        } else if (!shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            val permissionDialog = LocationPermissionDialogs
            val alertDialog = permissionDialog.newInstance(false)
            alertDialog.show(childFragmentManager, permissionDialog.dialogTag())
        }
    }


    /**
     * The loading indicator is visible only for Loading. An Error clears the results only when its
     * exception is an IndexOutOfBoundsException; any other error leaves the previous results on
     * screen.
     */
    private fun onSearchResult(resultState: NetworkResult<ArrayList<SavedLocation>>) {
        // Setup progress bar
        binding.searchList.loading.isVisible = resultState is NetworkResult.Loading
        when (resultState) {
            is NetworkResult.Success -> {
                searchResultsAdapter.setResults(resultState.data())
            }
            is NetworkResult.Loading -> {
                searchResultsAdapter.setResults(null)
            }
            is NetworkResult.Error -> {
                if (resultState.exception() is IndexOutOfBoundsException) {
                    searchResultsAdapter.setResults(null)
                }
            }
        }
    }

    /**
     * Rebuilds every adapter item on each emission; a null list empties the adapter.
     */
    private fun bindLocations(locations: List<SavedLocation>?) {
        val adapterItems = mutableListOf<LocationAdapterItem>()
        // Runs once for the first emission after a current-location request set the flag, then
        // clears it.
        if (awaitingLocation) {
            requireContext().notifyLocationChanged(preferenceStorage)
            awaitingLocation = false
        }
        locations?.forEach {
            // Create adapter view item to manage selection
            val adapterItem =
                LocationAdapterItem(requireContext(), it) { loc, alert -> onAlertToggled(it, loc, alert) }
            // Mark location as currently selected for users
            adapterItem.setSelected(it.isSelected())
            // Store data
            adapterItems.add(adapterItem)
        }
        // Update all locations
        locationsAdapter?.setItems(adapterItems)
    }

    private fun clearSearchText() {
        binding.searchBoxLayout.searchView.text?.clear()
        binding.searchBoxLayout.searchView.clearFocus()
    }

    private fun updateSearchVisibility() {
        binding.searchBoxLayout.root.isGone = weatherAlerts
        binding.locationList.textOrganize.isGone = weatherAlerts
        binding.footer.isGone = weatherAlerts
    }

    /**
     * Disabling back handling first makes later presses go to the activity even when no host hides
     * anything, as when the fragment is not nested and has no sheet.
     */
    private fun dismissLocationSettings() {
        // Disable back press handling
        backPressedCallback.isEnabled = false

        if (isNested()) {
            val parent = parentFragment
            if (parent is WeatherFragment) {
                // Only a WeatherFragment parent can hide the nested view; any other parent leaves
                // it shown.
                parent.showLocationSettings(false)
            }
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun requestLocationUpdate() {
        // The view model's callback value becomes awaitingLocation, which decides whether
        // bindLocations sends the next notification.
        viewModel.requestCurrentLocation(this, permissionsLauncher, settingsLauncher = settingsLauncher) {
            awaitingLocation = it
        }
    }

    private fun refreshLocations() {
        //Request for location updates
        locationUpdateUtils.removeLocationUpdates()
        // Updates are removed before being requested again, so updates are restarted rather than
        // added to the running ones.
        locationUpdateUtils.requestLocationUpdates()
        //Notify first item about changes
        locationsAdapter?.notifyItemChanged(0)
    }

    /**
     * Public entry point for hosts; does nothing when no bottom sheet was found.
     */
    fun expandSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun toggleOrganizeMode() {
        // The !! calls throw if the adapter is null, so this must only run after onViewCreated.
        // Organize mode enables dragging, shows the hint, relabels the button and hides the search
        // box; leaving it reverses each change.
        locationsAdapter?.setOrganizeMode(!locationsAdapter?.isOrganizeMode()!!)

        if (locationsAdapter?.isOrganizeMode()!!) {
            binding.locationList.textOrganize.text = getString(HomeString.done)
            locationTouchCallBack.setDragEnabled(true)
            binding.locationList.organizeHint.visibility = View.VISIBLE
        } else {
            binding.locationList.textOrganize.text = getString(HomeString.organize)
            locationTouchCallBack.setDragEnabled(false)
            binding.locationList.organizeHint.visibility = View.GONE
        }

        binding.searchBoxLayout.root.isGone = locationsAdapter?.isOrganizeMode()!!
    }

    /**
     * One instance serves both as the search results listener and as the add-location dialog
     * callback, so adding and dismissing share the fragment's state.
     */
    private inner class AddLocationListener : SearchResultsAdapter.SearchResultListener,
            AddLocationFragment.AddLocationCallback {

        override fun onAddLocation(location: SavedLocation) {
            // The limit counts the saved-locations adapter's rows. With 9 rows the add dialog
            // opens; with 10 or more the max-count message is shown instead.
            val itemCount = locationsAdapter?.itemCount!!
            // At most 10 saved locations
            if (itemCount >= 10) {
                val message = getString(HomeString.max_count_reached)
                val dialogFragment = MessageDialogFragment.newInstance(message)
                dialogFragment.show(childFragmentManager,
                        MessageDialogFragment::class.java.simpleName)
            } else {

                // Show add location dialog
                AddLocationFragment.newInstance(location).setCallback(this)
                        .show(childFragmentManager,
                                AddLocationFragment::class.java.simpleName)
            }
        }

        /**
         * Clearing the text also drops search focus, which restores the saved-locations list and
         * footer before the location-changed notification.
         */
        override fun onDismiss() {
            // Clear search & notify location change
            clearSearchText()
            context?.notifyLocationChanged(preferenceStorage)
        }
    }
}
