/*
 * Inserts a selected test location into the Room database, opens Settings → weather alerts, and
 * flips that location's own switch through its Compose semantics. The Location row is then read
 * back to check that the switch changed only the NWS alert flag. The On/Off states shown on screen
 * must match that row.
 */
package com.cylara.news.settings

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.core.utils.WeatherLocationHelper
import com.cylara.news.data.room.NbcRoomDatabase
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings → weather alerts; a saved location's alert switch is stored in its Location row. */
@RunWith(RobolectricTestRunner::class)
class WeatherAlertSettingsTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun locationAlertSwitchIsStoredAndShown() {
        val home = StartApp.launch()
        val dao = NbcRoomDatabase.getDatabase().locationDao
        // Marked selected before insertion.
        val place = WeatherLocationHelper().createTestLocation().copy(isSelected = true)
        // Room refuses queries on the main thread, so the insert and the later read run on the IO
        // dispatcher inside runBlocking.
        runBlocking(Dispatchers.IO) { dao.insert(place) }
        StartApp.openSettings(home)
        home.findViewById<View>(R.id.weather_location_alerts)!!.performClick()
        StartApp.idle()
        assertTrue(StartApp.screenTexts(home.window.decorView).contains(place.displayName()))

        // The location's own switch (the rows below it show their state as On/Off).
        StartApp.nodes(home.window.decorView).single { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the write from the switch reach the database before the row is read back.
        StartApp.idle()

        val row = runBlocking(Dispatchers.IO) { dao.fastGuideItem() }!!
        // Flipping the switch turned the NWS alert off while the lightning alert stayed on.
        assertFalse(row.isNWSAlertOn)
        assertTrue(row.isLightningAlertOn)
        // Only nodes that carry a state description are collected, in tree order, so the expected
        // list follows the rows' order on screen.
        val states = StartApp.nodes(home.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.StateDescription) }
        assertEquals(listOf("Off", "On", "On"), states)
    }
}
