@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.cylara.news.ui.radar

import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.shadows.ShadowDialog

/** From the Weather tab, the Radar tab opens the map with its layer pills and the timeline's modes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarTest {

    @get:Rule val app = StubServerRule()

    private fun openRadar(): android.view.View {
        val home = StartApp.launch("cylaranews://tab/weather")
        StartApp.tapText(home.window.decorView, "Radar")
        return StartApp.drawn(home.window.decorView)
    }

    private fun map(screen: android.view.View) = StartApp.views(screen).filterIsInstance<TWCMapView>().first()

    /**
     * The market's default layer (config) is shown and stored; with auto-play off the scrubber starts at the oldest
     * frame and picks the server's frame: in "Past" across the observed ones, in "Both" by time span.
     */
    @Test
    fun scrubberMovesTheMapThroughTheServersFrames() {
        val config = app.server.content().config
        config.getAsJsonObject("configurations").getAsJsonObject("weather").getAsJsonObject("interactiveRadar")
            .addProperty("defaultLayer", "RadarFcst24hr")
        app.server.content().setConfig(config)
        val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        prefs.edit().putBoolean("pref_auto_play_radar", false).commit()
        val screen = openRadar()
        val texts = StartApp.screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Smart Radar", "Map settings", "Past", "Both", "Future")))
        val viewport = map(screen).mapboxViewport
        assertEquals("RadarFcst24hr", prefs.getString("SELECTED_LAYER", null))
        assertTrue(viewport.x.b.toString(), viewport.x.b.any { "RadarFcst24hr" in it })
        val animator = viewport.d
        val progress = { p: Float ->
            StartApp.node(screen) { it.config.getOrNull(SemanticsActions.SetProgress) != null }
                .config[SemanticsActions.SetProgress].action!!.invoke(p)
            StartApp.idle()
        }
        // RadarFcst24hr: 120 minutes past and 1440 ahead, every 15 (stubs/content/documents/mapsdk.json): 8 + 96 frames.
        StartApp.tapText(screen, "Past")
        assertEquals(animator.e.timeOf(1), animator.L()) // the scrubber starts at frame 0, the oldest
        progress(0.5f)
        assertEquals(animator.e.timeOf(4), animator.L()) // (0.5 x 7) = frame 3 of the 8 observed
        // Both: the bar is split by time, 120 of 1560 minutes past (a frame counts its interval).
        StartApp.tapText(screen, "Both")
        progress(0.05f) // 0.05 / 0.0769 x 7 = 4.55: observed frame 4
        assertEquals(animator.e.timeOf(5), animator.L())
        progress(0.8f) // (0.8 - 0.0769) / 0.9231 x 95 = 74.4: forecast frame 74, after the 8 observed
        assertEquals(animator.e.timeOf(83), animator.L())
    }

    /** A layer and a style picked in the settings sheet are shown on the map and stored. */
    @Test
    fun pickedLayerIsShownAndStored() {
        val screen = openRadar()
        // The default smart radar: the map SDK fetched the local radars' status from the server, the market's (config) among them.
        val sites = map(screen).localRadarSiteInfo
        assertTrue(sites.toString(), sites.any { it.siteId == "TJUA" && it.status == "online" && it.name == "San Juan" })
        StartApp.tapText(screen, "Layers")
        val sheet = StartApp.drawn(ShadowDialog.getLatestDialog().window!!.decorView)
        StartApp.tapText(sheet, "Temperature Land")
        val viewport = map(screen).mapboxViewport
        val prefs = PreferenceManager.getDefaultSharedPreferences(screen.context)
        assertEquals("TemperatureLand", prefs.getString("SELECTED_LAYER", null))
        assertTrue(viewport.x.b.toString(), "fut_TemperatureLand" in viewport.x.b && "obs_Radar" !in viewport.x.b)
        assertEquals(6, viewport.d.e.b())
        // The style page's thumbnails have no text: tap the one drawn just before the "Dark" label.
        StartApp.tapText(sheet, "Settings")
        val nodes = StartApp.nodes(StartApp.drawn(sheet))
        nodes.take(nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text == "Dark" })
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.idle()
        assertEquals("Dark", prefs.getString("MAP_TYPE", null))
        assertEquals("mapbox://styles/mapbox/dark-v11", viewport.p)
    }

    /** With the marine alerts overlay on, a tap inside an alert's area (San Juan's coast) opens its card, the card its details. */
    @Test
    fun tappedAlertAreaOpensTheAlertsDetails() {
        // A second alert over the same coast with no Spanish headline: its card shows its event instead.
        val forecast = app.server.content().forecasts.first { it["place"].asJsonObject["name"].asString == "San Juan" }
        val alerts = forecast.getAsJsonArray("nwsAlerts")
        alerts.add(alerts[0].asJsonObject.deepCopy().apply {
            addProperty("id", "PRZ002")
            getAsJsonObject("properties").apply { addProperty("event", "Rip Current Statement"); remove("headline") }
        })
        val screen = openRadar()
        StartApp.tapText(screen, "Overlays")
        val sheet = StartApp.drawn(ShadowDialog.getLatestDialog().window!!.decorView)
        StartApp.node(sheet) { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f)
        StartApp.tapText(StartApp.drawn(sheet), "Marine")
        ShadowDialog.getLatestDialog().dismiss()
        val mapView = map(screen).mapView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, mapView.width / 2f, mapView.height / 2f, 0))
        }
        StartApp.idle()
        val texts = StartApp.screenTexts(screen)
        // The Telemundo market shows the alert's Spanish title (stubs/content/forecasts/san-juan.json).
        assertTrue(texts.toString(), "Advertencia de inundaciones costeras" in texts && "Rip Current Statement" in texts && "null" !in texts)
        StartApp.tapText(screen, "Advertencia de inundaciones costeras") // the card opens the alerts' details page
        val details = StartApp.screenTexts(StartApp.drawn(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals(listOf("Alerts", "Advertencia de inundaciones costeras", "Rip Current Statement"), details)
    }
}
