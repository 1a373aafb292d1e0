/*
 * Builds the weather plugin landing screen's binding from fragment_weather_plugin and requires a
 * ComposeView compose_view and a FrameLayout geoCallout under a ConstraintLayout root.
 */
package com.cylara.news.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.weather.databinding.FragmentWeatherPluginBinding
import com.nbcuni.telemundostations.puertorico.R
import unnamed.ErrorReporter

object PluginLandingFragmentBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentWeatherPluginBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentWeatherPluginBinding {
        val root = inflater.inflate(R.layout.fragment_weather_plugin, container, false)
        // A true attachToParent with a null container throws at the !! before any check runs.
        if (attachToParent) container!!.addView(root)
        // The checks run in order, compose_view first and then geoCallout, so the error names only
        // the first absent view. If both are missing, it names compose_view.
        var missingId = R.id.compose_view
        val composeView = ViewBindings.findChildViewById<ComposeView>(root, R.id.compose_view)
        if (composeView != null) {
            missingId = R.id.geoCallout
            val geoCallout = ViewBindings.findChildViewById<FrameLayout>(root, R.id.geoCallout)
            if (geoCallout != null) {
                // The root is cast without a check, so the layout's top element must be a
                // ConstraintLayout.
                return FragmentWeatherPluginBinding(root as ConstraintLayout, composeView, geoCallout)
            }
        }
        ErrorReporter.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
