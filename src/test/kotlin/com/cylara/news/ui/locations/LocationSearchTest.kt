package com.cylara.news.ui.locations

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * The Weather tab's location row → weather settings → Locations: a searched city lists the
 * server's places; the one saved from its dialog (showing its conditions) becomes the tab's location and
 * joins the saved list, which a second launch shows again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationSearchTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun searchedCityIsListedAndSaved() {
        val home = StartApp.launch("cylaranews://tab/weather")
        val page = StartApp.openLocations(home, "San Juan")
        // A device gives a shown dialog's window focus, without which Compose's field takes none;
        // Robolectric leaves dialog windows unfocused.
        Shadow.extract<ShadowViewRootImpl>(page.parent).callWindowFocusChanged(true)
        val search = { StartApp.node(page) { it.config.getOrNull(SemanticsActions.SetText) != null } }
        search().config[SemanticsActions.RequestFocus].action!!.invoke()
        StartApp.idle()
        search().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ponce"))
        StartApp.idle()
        val results = StartApp.screenTexts(StartApp.drawn(page))
        assertTrue(results.toString(), results.containsAll(listOf("Ponce", "PR")))
        StartApp.tapText(page, "Ponce")
        // The save dialog shows the place's current conditions from the server (stubs/content/forecasts/ponce.json).
        val dialog = StartApp.screenTexts(StartApp.drawn(StartApp.composeDialog(home)))
        assertTrue(dialog.toString(), dialog.containsAll(listOf("90°", "Soleado")))
        StartApp.tapText(StartApp.composeDialog(home), "SAVE LOCATION")
        // Saved, Ponce is the Weather tab's location (its row opens the settings) and joins the saved list.
        val saved = StartApp.screenTexts(StartApp.openLocations(home, "Ponce"))
        assertTrue(saved.toString(), "SAVED LOCATIONS" in saved && saved.any { it.startsWith("Ponce") })
        // The app started again (a new HomeActivity) reads the saved list back from Room.
        home.finish()
        val again = StartApp.screenTexts(StartApp.openLocations(StartApp.launch("cylaranews://tab/weather"), "Ponce"))
        assertTrue(again.toString(), "SAVED LOCATIONS" in again && again.any { it.startsWith("Ponce") })
    }
}
