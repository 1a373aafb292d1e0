/*
 * Shows a Compose weather-alert settings screen inside a fragment. The inflated layout root is
 * used as a ComposeView, and WeatherAlertContent is rendered enabled, with its own back action
 * calling navigateUp. The system back button pops the back stack instead.
 */
package com.cylara.news.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.WeatherAlertContent

@AndroidEntryPoint(Fragment::class)
class WeatherAlertSettingsFragment : Hilt_WeatherAlertSettingsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weather_alert_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires the root of fragment_weather_alert_settings to be a ComposeView.
        val composeView = view as ComposeView
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Handle back button click
            findNavController().popBackStack()
        }

        composeView.apply {
            // The composition is disposed when the view's lifecycle ends, not when the fragment is
            // destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                WeatherAlertContent(
                    isEnabled = true,
                    modifier = Modifier,
                    onBackClick = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }
}
