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

/** J22: from the Weather tab, the Radar tab opens the map with its layer pills and the timeline's modes. */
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

    @Test
    fun radarTabShowsTheMapAndTimeline() {
        val screen = openRadar()
        val texts = StartApp.screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Smart Radar", "Map settings", "Past", "Both", "Future")))
    }

    /** The default smart radar shows the national radar's frames from the server; the scrubber picks the frame. */
    @Test
    fun scrubberMovesTheMapThroughTheServersFrames() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("pref_auto_play_radar", false).commit()
        val screen = openRadar()
        val animator = map(screen).mapboxViewport.d
        assertEquals(24, animator.e.b()) // Radar: 120 minutes every 5 (stubs/content/documents/mapsdk.json)
        assertEquals(animator.e.timeOf(1), animator.L()) // the scrubber starts at frame 0, the oldest
        StartApp.node(screen) { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        StartApp.idle()
        assertEquals(animator.e.timeOf(12), animator.L())
    }

    /** A layer and a style picked in the settings sheet are shown on the map and stored. */
    @Test
    fun pickedLayerIsShownAndStored() {
        val screen = openRadar()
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

    /** J22: with the marine alerts overlay on, a tap inside an alert's area (San Juan's coast) opens its card, the card its details. */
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
