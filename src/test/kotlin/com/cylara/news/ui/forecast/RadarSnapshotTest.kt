package com.cylara.news.ui.forecast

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

/** J23: the forecast's radar card is the location's radar with the server's frames; it opens the radar tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarSnapshotTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun cardShowsTheLocationsRadarAndOpensTheRadarTab() {
        val screen = StartApp.launch("cylaranews://tab/weather").window.decorView
        val card = StartApp.views(screen).filterIsInstance<TWCMapView>().first()
        assertEquals(18.4655, card.mapCenter.latitude, 0.01) // San Juan, the config's default location
        assertEquals(24, card.mapboxViewport.d.e.b())
        StartApp.tapText(screen, "Open radar")
        val texts = StartApp.screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Past", "Both", "Future")))
    }
}
