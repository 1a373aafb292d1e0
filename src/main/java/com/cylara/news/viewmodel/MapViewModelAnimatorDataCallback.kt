/*
 * Receives the map SDK's animator data for a layer and turns it into scrubber and map state on the
 * MapViewModel it was created with. Each delivery builds a new AnimationTimeline with the mode
 * chosen at setup, resolves the time frame from the current one, and replaces the timeline, labels
 * and ticks.
 */
@file:OptIn(ExperimentalTime::class)

package com.cylara.news.viewmodel

import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.container.AnimatorData
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer
import timber.log.Timber
import java.util.Locale
import kotlin.time.ExperimentalTime

class MapViewModelAnimatorDataCallback(
    val mode: TWCMapSDKAnimationMode,
    val viewModel: MapViewModel
) : TWCMapSDKRasterLayer.AnimatorDataCallback {
    override fun a(animatorData: AnimatorData) {
        Timber.d(
            "onAnimatorDataCallback(): AnimatorData[observed=${animatorData.b.size}, future=${animatorData.a.size}]"
        )
        val timeline = AnimationTimeline(mode, animatorData.b, animatorData.a)
        viewModel.apply {

            val newLabel = context.getString(R.string.now).uppercase(Locale.ROOT)
            val newTimeFrame = timeline.resolveTimeFrame(scrubberState.value?.timeFrame)
            // These updates use setValue, so this callback must be invoked on the main thread.
            updateScrubberState(animationTimeline = timeline, labels = timeline.buildLabels(newTimeFrame, newLabel), ticks = timeline.ticks, timeFrame = newTimeFrame)
            updateMapState(timeFrame = newTimeFrame)
        }
    }
}
