/*
 * Runs the weather step of onboarding. It shows a forecast card, then takes the user through
 * location permission and location settings prompts, and reports back through a Callback.
 * requestCurrentLocation stores the callback and passes the result launchers to LocationViewModel.
 * Each launcher's handler then restarts the request, refreshes location updates through
 * LocationUpdateUtils, or calls onDone. The launchers are registered as property initializers, so
 * they exist before the fragment starts, as registerForActivityResult requires.
 */
package com.cylara.news.onboarding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.core.utils.LocationPermissionUtils
import com.cylara.news.core.utils.PermissionChecker
import com.nbcuni.telemundostations.puertorico.R.drawable as HomeDrawable
import com.nbcuni.telemundostations.puertorico.R.layout as HomeLayout
import com.nbcuni.telemundostations.puertorico.R.string as HomeString
import com.cylara.news.home.databinding.FragmentOnboardingBinding
import com.cylara.news.weather.LocationPermissionDialogs
import com.cylara.news.weather.LocationUpdateUtils
import com.cylara.news.weather.LocationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class OnBoardingWeatherFragment : Hilt_OnBoardingWeatherFragment(HomeLayout.fragment_onboarding) {

    /**
     * Signals that a permission path has ended, whether or not location was obtained.
     */
    fun interface Callback {
        fun onDone()
    }


    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils
    private val locationViewModel: LocationViewModel by activityViewModels()
    /**
     * Only requestCurrentLocation sets this. A result that arrives while it is still null calls no
     * onDone.
     */
    private var callback: Callback? = null

    /**
     * Lazy, so getString runs on first access in onViewCreated, when the fragment is attached and
     * resources are available.
     */
    private val forecastItem by lazy {
        OnboardingCard().apply {
            setTitle(getString(HomeString.on_boarding_forecast_title))
            setDescription(getString(HomeString.on_boarding_forecast_description))
            setImageResource(HomeDrawable.ic_onboarding_weather)
        }
    }

    private val binding: FragmentOnboardingBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentOnboardingBinding::bind,
        null
    )

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment OnBoardingWeatherFragment.
         */
        fun newInstance() = OnBoardingWeatherFragment()
    }

    /**
     * Receives the outcome of the multi-permission request started by LocationViewModel.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handleMultiplePermissionsResult(permissions)
        }
    /**
     * Receives the outcome of the location settings resolution launched through an IntentSender.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            handleIntentSenderResult(result)
        }
    /**
     * Handles the single-permission request made by fetchLocation.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handlePermissionResult(isGranted)
        }

    /**
     * onDone fires before the grant is checked, so onboarding moves on whatever the answer. After
     * a denial, a false rationale flag usually means the user chose not to be asked again, so the
     * dialog is shown with that option.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        callback?.onDone()
        if (isGranted) {
            refreshLocation()
        } else {
            val showRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            if (!showRationale) {
                LocationPermissionDialogs.create(shouldShowDontAskAgain = true)
                    .show(childFragmentManager, LocationPermissionDialogs.tag())
            }
        }
    }

    /**
     * Grant state is read from LocationPermissionUtils rather than from the result map. When it is
     * granted, the flow restarts with the same callback.
     */
    private fun handleMultiplePermissionsResult(grantResults: Map<String, Boolean>) {
        val isGranted = LocationPermissionUtils.isGranted(requireContext())
        if (isGranted) {
            requestCurrentLocation(callback)
        } else {
            callback?.onDone()
        }
    }

    /**
     * Only RESULT_OK restarts the flow. Any other result code ends here without calling onDone.
     */
    private fun handleIntentSenderResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            requestCurrentLocation(callback)
        }
    }

    /**
     * Stores the callback for the launcher handlers, then asks the view model to request
     * background location as well. When the trailing block runs, onDone is called if permission is
     * already held. Otherwise fetchLocation asks through locationPermissionLauncher, and success
     * refreshes updates while failure calls onDone.
     */
    fun requestCurrentLocation(callback: Callback?) {
        this.callback = callback
        locationViewModel.requestLocationWithPermission(
            fragment = this,
            permissionsLauncher = permissionsLauncher,
            requestBackgroundLocation = true,
            intentSenderLauncher = intentSenderLauncher
        ) {
            val context = requireContext()
            if (hasLocationPermission(context)) {
                callback?.onDone()
            } else {
                locationViewModel.fetchLocation(this, locationPermissionLauncher) { success ->
                    if (success) {
                        refreshLocation()
                    } else {
                        callback?.onDone()
                    }
                }
            }
        }

    }

    /**
     * Removes current updates and then requests them again. It runs after a grant or after a
     * successful fetch.
     */
    fun refreshLocation() {
        locationUpdateUtils.removeLocationUpdates()
        locationUpdateUtils.requestLocationUpdates()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this older result path, only an OK result with request code 2222 restarts the
        // request.
        if (resultCode == Activity.RESULT_OK && requestCode == 2222) {
            requestCurrentLocation(callback)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On large screens, constraints are reloaded from the layout resource and reapplied, so
        // the variant for the new configuration takes effect without recreating the view.
        if (isLargeScreen()) {
            val constraintSet = ConstraintSet()
            constraintSet.load(requireContext(), HomeLayout.fragment_onboarding)
            constraintSet.applyTo(binding.constraintLayout)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindCard(forecastItem)
    }

    /**
     * Q is API 29, so API 30 and above require the background location permission. For example, on
     * API 29 the check falls to LocationPermissionUtils.
     */
    private fun hasLocationPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        LocationPermissionUtils.isGranted(context)
    }
}
