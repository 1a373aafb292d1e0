package com.cylara.news.ui.weather

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.BuildInfo
import com.cylara.news.StubServerRule
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.PreferenceStorageModule
import com.cylara.news.core.utils.WeatherLocationHelper
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.WeatherApi
import com.cylara.news.ui.LocalNavController
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.navigation.WeatherTab
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherHomeContentTest {

    @get:Rule val app = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The weather tab's forecast tab shows the current conditions of the default location, from the app.server. */
    @Test
    fun forecastTabShowsTheLocationsForecast() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val config = ConfigUtils(context)
        config.update(JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject)
        val prefs = PreferenceStorageModule.provideSharedPreferenceStorage(context)
        val analytics = AnalyticsManager(AnalyticsDispatcher())
        val locations = LocationRepository(NbcRoomDatabase.createDatabase(context).locationDao, config, ApiClient(context))
        val weather = ComposeWeatherViewModel(context, config, WeatherApi(ApiClient(context)), locations, prefs)
        val location = LocationViewModel(context, locations, WeatherLocationHelper(), WeatherApi(ApiClient(context)), config, prefs)
        val map = MapViewModel(context, BuildInfo(), prefs, config, analytics)
        val settings = SettingsViewModel(SavedStateHandle(), BuildInfo(), prefs, analytics)
        val hourly = HourlyViewModel(analytics, prefs)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                NBCULTheme {
                    WeatherHomeContent(
                        mutableStateOf(WeatherTab.FORECAST.value), weather, location, map, settings, null, {},
                        rememberScrollState(), hourly, null, PaddingValues(),
                    )
                }
            }
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (weather.forecastResultFlow.value !is ApiResult.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val temp = (weather.forecastResultFlow.value as ApiResult.Success).value.currentConditions!!.temp
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(temp).fetchSemanticsNodes().isNotEmpty())
    }
}
