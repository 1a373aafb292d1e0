/*
 * Shows the map layer options either embedded in the parent weather screen or inside a bottom
 * sheet, and keeps the list in step with the radar map view. In sheet mode a BottomSheetBehavior
 * controls visibility, and its callback turns back handling on only while the sheet is expanded.
 * In embedded mode, closing is handed to the parent WeatherFragment. While started, the fragment
 * listens for preference changes and rebuilds the adapter from the map view and the shared view
 * model's locations. The back callback registered in onCreate starts disabled and acts only once
 * the sheet expands or the embedded setup turns it on.
 */
package com.cylara.news.weather.interactiveradar.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.news.analytics.adobe.AnalyticsManager
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.SharedPreferenceStorage
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.core.extensions.viewLifecycleLazy
import com.cylara.news.core.ui.widget.SpacingItemDecoration
import com.cylara.news.home.R
import com.cylara.news.home.databinding.FragmentMapLayerSettingsBinding
import com.cylara.news.weather.WeatherFragment
import com.cylara.news.weather.WeatherViewModel
import com.wsi.mapsdk.map.WSIMapView
import javax.inject.Inject

class MapLayerSettingsFragment : BaseSettingsFragment(R.layout.fragment_map_layer_settings),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The cleanup lambda detaches the adapter from the list when the binding is released.
     */
    private val binding by FragmentViewBindingPropertyDelegate(this, FragmentMapLayerSettingsBinding::bind) {
        it.mapLayerSettingsList.adapter = null
    }

    private val weatherViewModel: WeatherViewModel by activityViewModels()
    /**
     * Found in the parent fragment's view, so the parent's view must exist on first access;
     * refreshMap looks the map up through the activity instead.
     */
    private val wsiMapView by viewLifecycleLazy {
        requireParentFragment().requireView()
            .findViewById<WSIMapView>(R.id.mapView)
    }

    private val adapter by viewLifecycleLazy {
        MapLayerAdapter(preferenceStorage, wsiMapView, analyticsManager)
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    @Inject
    lateinit var preferenceStorage: PreferenceStorage
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // In every sheet state other than expanded, back presses go to the next handler.
            backPressedCallback.isEnabled = newState == BottomSheetBehavior.STATE_EXPANDED

            when (newState) {
                // Hidden and collapsed both count as closed; from collapsed, hideLayerSettings
                // moves the sheet on to hidden.
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                    hideLayerSettings()
                }

                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior!!.state =
                    BottomSheetBehavior.STATE_EXPANDED

                // Half-expanded is not kept as a resting state: the sheet snaps to fully expanded.
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // An expanded sheet is hidden first. In any other state, or with no sheet at all as in
            // embedded mode, the settings close through hideLayerSettings.
            bottomSheetBehavior?.let { sheetBehavior ->
                if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    hideLayerSettings()
                }
            } ?: hideLayerSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only these three keys change the layer list; any other key, or a null key, is ignored.
        when (key) {
            "SELECTED_LAYER",
            "MAP_TYPE",
            "SELECTED_OVERLAYS",
            -> refreshMap()
        }
    }

    override fun onStart() {
        super.onStart()
        (preferenceStorage as SharedPreferenceStorage).registerPreferenceListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Closing on stop means the settings are never still open when the fragment starts again.
        hideLayerSettings()
        (preferenceStorage as SharedPreferenceStorage).unregisterPreferenceListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEmbedded) {
            // Embedded mode has no sheet state to track, so back handling stays on while the view
            // exists.
            backPressedCallback.isEnabled = true
            with(binding.root) {
                // Extra bottom padding equal to the bottom bar height keeps the last items above
                // that bar.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom + resources.getDimensionPixelSize(R.dimen.bottom_bar_height),
                )
            }
        } else {
            // The root's parent must carry a BottomSheetBehavior, or BottomSheetBehavior.from
            // throws.
            val bottomSheet = binding.root.parent as View
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                // Starts hidden and is shown only through expandSheet.
                state = BottomSheetBehavior.STATE_HIDDEN
                peekHeight = 400.dpToPx()
                addBottomSheetCallback(bottomSheetCallback)
                // add the peek height of the bottom sheet to the recyclerview's bottom padding
                binding.mapLayerSettingsList.let {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        it.paddingBottom + this.peekHeight,
                    )
                }
            }
            binding.dragHandle.isVisible = true
            binding.dragHandle.setOnClickListener { hideLayerSettings() }
        }
        binding.doneButton.setOnClickListener { hideLayerSettings() }

        // horizontal padding for the layer items
        val layerPadding =
            resources.getDimension(R.dimen.map_layer_item_decoration_padding).toInt()
        binding.mapLayerSettingsList.addItemDecoration(
            SpacingItemDecoration(left = layerPadding, right = layerPadding),
        )

        binding.mapLayerSettingsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The header is activated once the list can scroll back up, that is, once content
                // has scrolled past the top.
                binding.header.isActivated = recyclerView.canScrollVertically(-1)
            }
        })

        binding.mapLayerSettingsList.adapter = adapter

        // Fills the list right away instead of waiting for a preference change.
        refreshMap()
    }

    fun expandSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun refreshMap() {
        val mapView = requireActivity().findViewById<WSIMapView>(R.id.mapView)
        adapter.update(requireContext(), mapView, weatherViewModel.getLocations())
    }

    fun hideLayerSettings() {
        if (isEmbedded) {
            // Embedded mode assumes the parent is a WeatherFragment; otherwise this cast throws.
            with(parentFragment as WeatherFragment) {
                collapseRadarSettings()
            }
        } else {
            // Sheet mode relies on onViewCreated having set the behavior before this runs.
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
