package com.cylara.news.ui.forecast

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.network.ApiResult
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J26: the weather modules reordered in the settings stand in that order on the forecast. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForecastModuleOrderTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun reorderedModulesStandInTheStoredOrder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val home = StartApp.launch("cylaranews://tab/weather")
        val settings = ViewModelProvider(home)[SettingsViewModel::class.java]
        val hourly = context.getString(R.string.hourly)
        val forecast = ViewModelProvider(home)[ComposeWeatherViewModel::class.java].forecastResultFlow.value
        val tenDay = (forecast as ApiResult.Success).value.days.first().displayDateShort
        // The screen texts by their place (the modules are laid out, not composed, in the stored order).
        val tops = HashMap<String, Float>()
        fun walk(v: View) {
            if (v is ViewRootForTest) {
                fun node(n: SemanticsNode) {
                    n.config.getOrNull(SemanticsProperties.Text)?.forEach { tops.putIfAbsent(it.text, n.positionInRoot.y) }
                    n.children.forEach(::node)
                }
                node(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        fun reorder(vararg modules: WeatherModule): List<String> {
            settings.onMove(modules.toList())
            settings.reOrder(true)
            StartApp.idle()
            // Drawing lays the new order out (the robolectric looper runs no frame here).
            StartApp.screenshot(home.window.decorView, File("target/forecast-order.png"))
            walk(home.window.decorView)
            return StartApp.screenTexts(home.window.decorView).sortedBy { tops[it] ?: Float.MAX_VALUE }.also { tops.clear() }
        }
        val tenDayFirst = reorder(WeatherModule.TEN_DAY_FORECAST, WeatherModule.HOURLY_FORECAST, WeatherModule.GALLERY)
        assertTrue(tenDayFirst.indexOf(tenDay) in 0 until tenDayFirst.indexOf(hourly))
        val hourlyFirst = reorder(WeatherModule.HOURLY_FORECAST, WeatherModule.GALLERY, WeatherModule.TEN_DAY_FORECAST)
        assertTrue(hourlyFirst.indexOf(hourly) in 0 until hourlyFirst.indexOf(tenDay))
    }
}
