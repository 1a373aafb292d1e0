package com.cylara.news.ui.forecast

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.ui.settings.SettingsViewModel
import com.nbcuni.telemundostations.puertorico.R
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** J26: the weather modules reordered in the settings stand in that order on the forecast. */
@RunWith(RobolectricTestRunner::class)
class ForecastModuleOrderTest {
    @Test
    fun reorderedModulesStandInTheStoredOrder() {
        val server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_onboarding", true).commit()
            val home = StartApp.launch("cylaranews://tab/weather")
            val settings = ViewModelProvider(home)[SettingsViewModel::class.java]
            val hourly = context.getString(R.string.hourly)
            val tenDay = context.getString(R.string.ten_day_forecast_lbl)
            fun reorder(vararg modules: WeatherModule): List<String> {
                settings.onMove(modules.toList())
                settings.reOrder(true)
                StartApp.idle()
                return StartApp.screenTexts(home.window.decorView)
            }
            val tenDayFirst = reorder(WeatherModule.TEN_DAY_FORECAST, WeatherModule.HOURLY_FORECAST, WeatherModule.GALLERY)
            println(tenDayFirst)
            assertTrue(tenDayFirst.indexOf(tenDay) in 0 until tenDayFirst.indexOf(hourly))
            val hourlyFirst = reorder(WeatherModule.HOURLY_FORECAST, WeatherModule.GALLERY, WeatherModule.TEN_DAY_FORECAST)
            assertTrue(hourlyFirst.indexOf(hourly) in 0 until hourlyFirst.indexOf(tenDay))
        } finally {
            server.stop()
            System.clearProperty("config_base_url")
        }
    }
}
