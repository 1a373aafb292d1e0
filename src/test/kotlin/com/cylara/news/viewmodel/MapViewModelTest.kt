@file:OptIn(ExperimentalTime::class)

package com.cylara.news.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.BuildInfo
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.AppDependencyProvider
import com.cylara.news.core.SharedPreferenceStorage
import com.cylara.news.ui.radar.TimeFrame
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.TWCMapSDKFeature
import com.weather.mapsdk.container.AnimatorData
import com.weather.mapsdk.enums.TWCMapSDKAnimationMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Radar map: default layer from the market config, tapped storm cell to an alert card, scrubber drag to a frame. */
    @Test
    fun radarLayerAlertsAndScrubber() {
        val json = JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject
        json.getAsJsonObject("configurations").getAsJsonObject("weather")
            .getAsJsonObject("interactiveRadar").addProperty("defaultLayer", "Satellite")
        val config = ConfigUtils(context).apply { update(json) }
        val prefs = SharedPreferenceStorage(context, lazy { AppDependencyProvider(context) })
        val model = MapViewModel(context, BuildInfo(), prefs, config, AnalyticsManager(AnalyticsDispatcher()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Satellite", prefs.getRadarLayer())
        assertEquals("Satellite", model.mapState.value?.layer)

        val ninetyMinutesAgo = System.currentTimeMillis() - 90 * 60_000L
        val cell = TWCMapSDKFeature(
            mapOf("feature_type" to "StormCells", "storm_type" to 1, "storm_speed" to 25, "storm_speed_unit" to "mph",
                "storm_dir" to "NE", "valid_time" to ninetyMinutesAgo)
        )
        runBlocking { model.buildAlertUiModels(listOf(cell), context) }
        val alert = model.alertUiModels.value!!.single()
        assertEquals(context.getString(R.string.storm_type_hail), alert.name)
        assertEquals("25 mph", alert.speed)
        assertEquals("1 hour ago", alert.subtitle)

        // 10 observed frames over 45 min, 7 forecast frames over 30 min, 5 minutes apart
        val now = System.currentTimeMillis()
        val observed = (9 downTo 0).map { Instant.fromEpochMilliseconds(now - it * 300_000L) }
        val forecast = (1..7).map { Instant.fromEpochMilliseconds(now + it * 300_000L) }
        MapViewModelAnimatorDataCallback(TWCMapSDKAnimationMode.COMBINED, model).a(AnimatorData(observed, forecast))
        assertEquals(TimeFrame.BOTH, model.scrubberState.value?.timeFrame)

        model.onScrubberProgressChange(0.8f)
        repeat(50) {
            if (model.mapState.value?.currentFrame != 0L) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // past ratio 50/(50+35) = 0.588; (0.8 - 0.588) / 0.412 x 6 = 3.08, so forecast frame 3 after the 10 observed
        assertEquals(13L, model.mapState.value?.currentFrame)
    }
}
