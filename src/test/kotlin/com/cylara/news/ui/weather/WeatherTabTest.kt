package com.cylara.news.ui.weather

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.core.PreferenceStorageModule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The Weather tab shows the default location's current conditions from the server in the stored unit, and the hourly card's graphs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherTabTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun weatherTabShowsTheDefaultLocationsConditionsInTheStoredUnit() {
        PreferenceStorageModule.provideSharedPreferenceStorage(ApplicationProvider.getApplicationContext()).isFahrenheit = false
        val home = StartApp.launch()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title == "El Tiempo" }.itemId
        StartApp.idle()
        val screen = StartApp.drawn(home.window.decorView)
        val texts = StartApp.screenTexts(screen)
        // San Juan, the config's default location: 30 °C (86 °F), partly cloudy (stubs/content/forecasts/san-juan.json).
        assertTrue(texts.toString(), texts.containsAll(listOf("San Juan", "30°", "Parcialmente nublado")) && "86°" !in texts)

        // The hourly card's last pill, "Wind speed", shows each hour's speed with an arrow turned by its degrees.
        val pills = StartApp.nodes(screen).filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Feels like" } == true }
            .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } }
        pills.config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        StartApp.tapText(StartApp.drawn(screen), "Wind speed")
        val speeds = StartApp.nodes(StartApp.drawn(screen)).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(speeds.toString(), "12 mph" in speeds) // the current hour's, from the observation (wind 12 from ENE, 70°)
    }
}
