/*
 * Builds MapViewModel by hand under a plain Application, with its preferences, config, build info
 * and analytics made directly. It passes one storm-cell feature to buildAlertUiModels and reads
 * the single resulting model from alertUiModels. The checks cover the name taken from the storm
 * type, the speed joined with its unit, and a relative age.
 */
package com.cylara.news.viewmodel

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.BuildInfo
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.AppDependencyProvider
import com.cylara.news.core.SharedPreferenceStorage
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.TWCMapSDKFeature
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Radar map: a tapped storm cell becomes an alert card (no stand-in server feeds storm cells to the map). */
    @Test
    fun tappedStormCellBecomesAnAlertCard() {
        val prefs = SharedPreferenceStorage(context, lazy { AppDependencyProvider(context) })
        val model = MapViewModel(context, BuildInfo(), prefs, ConfigUtils(context), AnalyticsManager(AnalyticsDispatcher()))
        // Ninety minutes before now; the expected subtitle shows this age reads as "1 hour ago".
        val ninetyMinutesAgo = System.currentTimeMillis() - 90 * 60_000L
        val cell = TWCMapSDKFeature(
            mapOf("feature_type" to "StormCells", "storm_type" to 1, "storm_speed" to 25, "storm_speed_unit" to "mph",
                "storm_dir" to "NE", "valid_time" to ninetyMinutesAgo)
        )
        // runBlocking waits for buildAlertUiModels to finish before alertUiModels is read.
        runBlocking { model.buildAlertUiModels(listOf(cell), context) }
        // `single()` fails if the cell yields no model or more than one.
        val alert = model.alertUiModels.value!!.single()
        // The storm_type 1 given above yields the hail string.
        assertEquals(context.getString(R.string.storm_type_hail), alert.name)
        assertEquals("25 mph", alert.speed)
        assertEquals("1 hour ago", alert.subtitle)
    }
}
