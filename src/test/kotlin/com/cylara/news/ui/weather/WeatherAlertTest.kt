/*
 * Takes the first NWS alert from the San Juan stub and sends its id to PushNotifyReceiver as a
 * TWC_NOTIFICATION_ACTION intent. It then builds HomeActivity by hand from the intent the receiver
 * started, so the launch carries the alert's ids. The test checks that the forecast counts one
 * alert and that a ComposeDialogFragment shows the alert's headline followed by one of its
 * localized texts. After that dialog is closed through its back control, tapping Radar must leave
 * no ComposeDialogFragment and show the radar's timeline modes.
 */
package com.cylara.news.ui.weather

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.HomeActivity
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.notifications.airship.receiver.PushNotifyReceiver
import com.cylara.news.ui.ComposeDialogFragment
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The server's NWS alert is counted on the forecast; its notification opens the alert's details, once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherAlertTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun alertShowsOnForecastAndOpensItsDetails() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val alert = JsonParser.parseString(File("stubs/content/forecasts/san-juan.json").readText())
            .asJsonObject["nwsAlerts"].asJsonArray[0].asJsonObject
        // A tap on the alert's notification (TWC_NOTIFICATION_ACTION with the alert ids) starts the app.
        PushNotifyReceiver().onReceive(context, Intent("TWC_NOTIFICATION_ACTION").putExtra("ids", alert["id"].asString))
        // Takes the intent the receiver started; without a started activity this is null and the
        // build below has nothing to launch.
        val launch = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        StartApp.installProviders(context)
        ShadowChoreographer.setPaused(true)
        // `setup()` drives the activity through create, start and resume, so the dialog for the
        // alert can open during launch.
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        StartApp.idle()
        // The forecast counts the alert.
        val forecast = StartApp.screenTexts(home.window.decorView)
        // The count is the text read just before the alerts label; it must be "1".
        assertEquals(forecast.toString(), "1", forecast[forecast.indexOf(context.getString(R.string.weather_alerts_forecast)) - 1])
        // The alert's details: headline, then its text.
        val dialog = StartApp.fragments(home.supportFragmentManager).filterIsInstance<ComposeDialogFragment>().first().requireDialog().window!!.decorView
        StartApp.screenshot(dialog, File("target/weather-alert.png"))
        StartApp.idle(5)
        val texts = StartApp.screenTexts(dialog)
        // `indexOf` gives -1 if the headline is missing, which the check below rejects.
        val headline = texts.indexOf(alert["properties"].asJsonObject["headline"].asString)
        val english = alert["properties"].asJsonObject["localizedTexts"].asJsonArray.map { it.asJsonObject["text"].asString }
        // Only texts after the headline count, so the headline must come before the body text.
        assertTrue(texts.toString(), headline >= 0 && texts.drop(headline).any { it in english })
        // Closed, the alert stays closed: the Radar chip opens the radar, no recomposition opens the alert again.
        var close = StartApp.node(dialog) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(context.getString(R.string.back_accessibility)) == true }
        // Climbs from the node described as back to the nearest ancestor with a click action;
        // `parent!!` fails the test if the root is reached without one.
        while (close.config.getOrNull(SemanticsActions.OnClick) == null) close = close.parent!!
        close.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.idle()
        StartApp.tapText(home.window.decorView, "Radar")
        // No ComposeDialogFragment is left after the tap, so closing did not reopen the alert when
        // the screen changed.
        assertEquals(emptyList<ComposeDialogFragment>(), StartApp.fragments(home.supportFragmentManager).filterIsInstance<ComposeDialogFragment>())
        val radar = StartApp.screenTexts(StartApp.drawn(home.window.decorView))
        assertTrue(radar.toString(), radar.containsAll(listOf("Past", "Both", "Future")))
    }
}
