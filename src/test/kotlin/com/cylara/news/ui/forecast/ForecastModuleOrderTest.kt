package com.cylara.news.ui.forecast

import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.ui.ComposeDialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Weather settings → "Reorder feed" lists the forecast's modules; the order dragged there is the forecast's. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForecastModuleOrderTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun modulesDraggedOnTheReorderPageStandInThatOrder() {
        val home = StartApp.launch("cylaranews://tab/weather")
        StartApp.tapText(home.window.decorView, "San Juan", last = true)
        StartApp.tapText(StartApp.composeDialog(home), "Reorder feed")
        val page = StartApp.drawn(StartApp.composeDialog(home))
        val modules = listOf("Current conditions", "Hourly", "10-day forecast", "Video forecast", "Weather maps")
        val listed = { StartApp.screenTexts(StartApp.drawn(page)).filter { it in modules } }
        // Nothing stored yet (a fresh install): the forecast's modules in the order it shows them.
        assertEquals(modules, listed())

        // The ten-day row is held, then dragged up onto the hourly one.
        StartApp.dragText(page, "10-day forecast", "Hourly")
        assertEquals(listOf("Current conditions", "10-day forecast", "Hourly", "Video forecast", "Weather maps"), listed())

        // Back to the menu, then out of settings: the forecast lays its modules out in the new order.
        repeat(2) {
            (StartApp.fragments(home.supportFragmentManager).filterIsInstance<ComposeDialogFragment>().last().requireDialog() as ComponentDialog)
                .onBackPressedDispatcher.onBackPressed()
            StartApp.idle()
        }
        // Drawing lays the new order out (the robolectric looper runs no frame here).
        StartApp.screenshot(home.window.decorView, File("target/forecast-order.png"))
        val tops = HashMap<String, Float>()
        StartApp.nodes(home.window.decorView).forEach { n -> n.config.getOrNull(SemanticsProperties.Text)?.forEach { tops.putIfAbsent(it.text, n.positionInRoot.y) } }
        val texts = StartApp.screenTexts(home.window.decorView).sortedBy { tops[it] ?: Float.MAX_VALUE }
        // The ten-day module's row (the ten-day list beside the radar card with its "Open radar"), then the hourly card.
        assertTrue(texts.toString(), texts.indexOf("Open radar") in 0 until texts.indexOf("Hourly"))
    }
}
