/*
 * Runs the weather onboarding page, which asks for location permission and, once fine location is
 * granted, has the activity-shared LocationViewModel check the device location settings.
 * requestLocationPermissions is the single entry point: it stores the listener, then checks
 * settings, shows a rationale dialog whose fragment results start the permission request, or
 * starts the request directly. The launcher callbacks call requestLocationPermissions again with
 * the stored listener when they report success, so the flow loops back until the granted branch
 * reaches the settings check. The view is bound to a lazily built OnBoardingWeatherViewModel, and
 * constraints are reapplied on configuration changes.
 */
package com.cylara.news

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.cylara.news.old.weather.LocationPermissionRationaleDialogFragment
import com.cylara.news.shared.databinding.FragmentOnboardingBinding
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.LocationUpdateUtils
import com.cylara.news.utils.PermissionUtils
import com.cylara.news.utils.bindOnboarding
import com.cylara.news.utils.findConstraintLayout
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingWeatherFragment :
    OnBoardingFragment<FragmentOnboardingBinding>() {

    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Scoped to the host activity, so every fragment in that activity that asks for
     * LocationViewModel gets this same instance.
     */
    private val viewModel by activityViewModels<LocationViewModel>()

    /*region Location Permissions*/

    interface PermissionListener {
        fun onLocationSettingsResult()
    }

    /**
     * Kept in a field because the launchers are registered at construction time, and their
     * callbacks can only reach the listener passed to the latest request this way; it is null
     * until the first call.
     */
    private var permissionListener: PermissionListener? = null

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * fragment is created. Only the fine location entry is checked, so a grant of coarse location
     * alone does not re-enter the flow.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                requestLocationPermissions(permissionListener)
            }
        }

    /**
     * Receives the outcome of the settings resolution started by checkLocationSettings; on
     * RESULT_OK the listener is told, and the flow re-enters so the settings are checked again.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                permissionListener?.onLocationSettingsResult()
                requestLocationPermissions(permissionListener)
            }
        }

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * onViewCreated.
     */
    private val onBoardingViewModel: OnBoardingViewModel by lazy {
        OnBoardingWeatherViewModel(requireContext())
    }

    private val singlePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) requestLocationPermissions(permissionListener)
        }

    /**
     * Replaces the stored listener on every call, so launcher callbacks that are still pending
     * report to the newest caller.
     */
    fun requestLocationPermissions(listener: PermissionListener?) {
        permissionListener = listener

        // Invoked once the location settings check (or the rationale dialog) has finished
        val onLocationSettingsChecked: (Boolean) -> Unit = { granted ->
            if (granted) listener?.onLocationSettingsResult()
        }
        // True only after the user has denied the permission before without choosing not to be
        // asked again.
        val showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

        // Background location is requested only on API 29 exactly; every other version asks for
        // fine and coarse location only.
        val requestedPermissions =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            }

        // With fine location already granted, only the device settings still need checking, and
        // the listener hears success through onLocationSettingsChecked.
        if (PermissionUtils.isPermissionGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            viewModel.checkLocationSettings(requireContext(), intentSenderLauncher, onLocationSettingsChecked)
        }
        else if (showRationale) {
            // Both result listeners are registered before the dialog is shown, so its answer is
            // caught; registering under the same key again replaces the earlier listener. A cancel
            // reports false, which leaves the listener uncalled.
            setFragmentResultListener("result_ok") { _, _ ->
                permissionLauncher.launch(requestedPermissions)
            }
            setFragmentResultListener("result_cancelled") { _, _ ->
                onLocationSettingsChecked(false)
            }
            LocationPermissionRationaleDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_background", false)
                }
            }.show(parentFragmentManager,
                LocationPermissionRationaleDialogFragment::class.java.simpleName)
        } else {
            // Reached on a first request, and also after a permanent denial, when the system
            // answers without showing a prompt.
            permissionLauncher.launch(requestedPermissions)
        }
    }

    /*endregion Location Permissions*/

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2222 follows the same path as a successful intentSenderLauncher result:
        // notify, then re-enter the flow.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2222 -> {
                    permissionListener?.onLocationSettingsResult()
                    requestLocationPermissions(permissionListener)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Constraints are reloaded for every orientation, so the layout fits the new one.
        ConstraintSet().apply {
            load(requireContext(), R.layout.fragment_onboarding)
            // The constraints are applied to the ConstraintLayout found under the binding root,
            // not to the root itself.
            applyTo(binding.root.findConstraintLayout())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first read of onBoardingViewModel creates it, now that the context is available.
        binding.bindOnboarding(onBoardingViewModel)
    }

    companion object
}
