package com.cylara.news.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StubServerRule
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.PreferenceStorageModule
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.WeatherApi
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeWeatherViewModelTest {

    @get:Rule val app = StubServerRule()

    /** With no saved location the forecast is the config's default location's, from the app.server. */
    @Test
    fun forecastOfTheDefaultLocationComesFromTheServer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val config = ConfigUtils(context)
        config.update(JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject)
        val model = ComposeWeatherViewModel(
            context, config, WeatherApi(ApiClient(context)),
            LocationRepository(NbcRoomDatabase.createDatabase(context).locationDao, config, ApiClient(context)),
            PreferenceStorageModule.provideSharedPreferenceStorage(context),
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (model.forecastResultFlow.value is ApiResult.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val forecast = (model.forecastResultFlow.value as ApiResult.Success).value
        assertTrue(forecast.currentConditions!!.temp in listOf("86°", "30°"))
        assertEquals(1, forecast.weatherAlerts!!.alertCount)
        assertEquals(9, forecast.hourlyItems.size)
        assertEquals(10, forecast.days.size)
    }
}
