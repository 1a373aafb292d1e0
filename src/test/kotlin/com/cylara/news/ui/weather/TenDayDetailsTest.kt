package com.cylara.news.ui.weather

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.ui.ComposeDialogFragment
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** On the Weather tab, a tap on a day of the ten-day card opens the ten-day details at that day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TenDayDetailsTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun tappedDayOpensItsDetails() {
        val home = StartApp.launch("cylaranews://tab/weather")
        val days = JsonParser.parseString(File("stubs/content/forecasts/san-juan.json").readText())
            .asJsonObject["dailyObservations"].asJsonArray.map { it.asJsonObject }
        // The card's row of the fourth day ("Sáb ..."), tapped.
        val row = StartApp.nodes(home.window.decorView).first { it.text().startsWith(days[3]["dayOfWeek"].asString.take(3) + " ") }
        val clickable = generateSequence(row) { it.parent }.first { SemanticsActions.OnClick in it.config }
        // A screen reader reads the row as one: its day first, then its sky and temperatures.
        val description = clickable.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString()
        assertTrue(description, description.startsWith(days[3]["dayOfWeek"].asString) && days[3]["skyText"].asString in description)
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.idle()
        val dialog = StartApp.fragments(home.supportFragmentManager).filterIsInstance<ComposeDialogFragment>().first().requireDialog().window!!.decorView
        StartApp.screenshot(dialog, File("target/ten-day-details.png"))
        StartApp.idle(5)
        val texts = StartApp.screenTexts(dialog)
        // The day tabs name every day; the page shows the tapped day with its sky, high temperature and humidity.
        days.forEach { day -> assertTrue(texts.toString(), texts.any { it.startsWith(day["dayOfWeek"].asString.take(3)) }) }
        assertTrue(texts.toString(), days[3]["skyText"].asString in texts)
        assertTrue(texts.toString(), days[3]["maxTemperature"].asString + "°" in texts && days[3]["humidity"].asString + "%" in texts)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }.orEmpty()
}
