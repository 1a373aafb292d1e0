/*
 * Opens Settings from the discover drawer and checks each control against
 * PreferenceStorageModule's storage right after clicking it. The stored values at start show °F
 * and the ongoing notification on. The test picks °C, picks the third interval in the dialog, then
 * turns the notification switch off, which makes the interval row show the off text. Back on the
 * home screen, the second bottom tab must show temperatures in °C.
 */
package com.cylara.news.settings

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.core.PreferenceStorageModule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Settings opened from the discover drawer show the stored values (°F, the ongoing notification
 * on); °C is stored, the interval row stores the picked interval, the switch turned off is stored and
 * the interval row shows off, and the weather tab then shows temperatures in °C.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun settingsFromTheDrawerStoreUnitNotificationAndInterval() {
        val home = StartApp.launch()
        val view = StartApp.openSettings(home)
        // Reads the same storage the screen writes, so each assert sees the value just stored by
        // the click before it.
        val storage = PreferenceStorageModule.provideSharedPreferenceStorage(home)
        val switch = view.findViewById<CompoundButton>(R.id.ongoing_notification_switch)!!
        val interval = view.findViewById<TextView>(R.id.alert_weather_notification_interval_current)!!
        assertTrue(view.findViewById<CompoundButton>(R.id.fahrenheit_button)!!.isChecked)

        view.findViewById<View>(R.id.celsius_button)!!.performClick()
        assertFalse(storage.isFahrenheit)

        assertTrue(switch.isChecked)
        view.findViewById<View>(R.id.alert_weather_notification_interval)!!.performClick()
        // The third item of the interval dialog stores 60, shown as "1 hora".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("1 hora", interval.text.toString())
        assertEquals(60, storage.ongoingNotificationInterval)

        switch.performClick()
        assertFalse(storage.ongoingNotificationEnabled)
        // With the switch off, the row shows the off text in place of the stored interval.
        assertEquals(home.getString(R.string.off_text), interval.text.toString())

        home.onBackPressedDispatcher.onBackPressed()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        // The second bottom tab shows the weather with the unit picked above.
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        StartApp.idle()
        val texts = StartApp.screenTexts(home.window.decorView)
        // 86 °F is (86 − 32) × 5 / 9 = 30 °C, so "30°" present and "86°" absent means the °C
        // choice was applied.
        assertTrue(texts.contains("30°") && !texts.contains("86°"))
    }
}
