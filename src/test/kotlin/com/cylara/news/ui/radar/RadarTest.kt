package com.cylara.news.ui.radar

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J22: from the Weather tab, the Radar tab opens the map with its layer pills and the timeline's modes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun radarTabShowsTheMapAndTimeline() {
        val home = StartApp.launch("cylaranews://tab/weather")
        StartApp.tapText(home.window.decorView, "Radar")
        val screen = home.window.decorView
        // Drawn as a device draws each frame: the pills and the timeline measure and lay out.
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        val texts = StartApp.screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Smart Radar", "Map settings", "Past", "Both", "Future")))
    }
}
