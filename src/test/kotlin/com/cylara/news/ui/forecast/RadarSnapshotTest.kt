package com.cylara.news.ui.forecast

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.weather.mapsdk.TWCMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The forecast's radar card shows the location's radar map; it opens the radar tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarSnapshotTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun cardShowsTheLocationsRadarAndOpensTheRadarTab() {
        val screen = StartApp.launch("cylaranews://tab/weather").window.decorView
        val card = StartApp.views(screen).filterIsInstance<TWCMapView>().first()
        assertEquals(18.4655, card.mapCenter.latitude, 0.01) // San Juan, the config's default location
        // Below the map its "Precipitation" chip, the open-radar button and the location; the card is read out as the location's radar map.
        val texts = StartApp.screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Precipitation", "Open radar", "San Juan")))
        val described = StartApp.nodes(screen).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(described.toString(), "Radar map of San Juan" in described)
        StartApp.tapText(screen, "Open radar")
        val radar = StartApp.screenTexts(screen)
        assertTrue(radar.toString(), radar.containsAll(listOf("Past", "Both", "Future")))
    }
}
