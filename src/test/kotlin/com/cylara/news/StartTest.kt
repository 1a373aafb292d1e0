/*
 * Robolectric tests of app start against the stub server. They cover the tab list taken from
 * config, retry after a failed fetch, and onboarding's completion persisting. Each test edits the
 * server's content, or stops the server, before StartApp.launch(), so the app's config fetch sees
 * that state. Tests that need the home screen write the onboarding flag first.
 */
package com.cylara.news

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.onboarding.OnBoardingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts at the splash, fetches the config and shows onboarding or the tabs it names. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * With onboarded = false, pref_onboarding is left unset, so a launch shows onboarding unless a
     * test calls onboarded() first.
     */
    @get:Rule val app = StubServerRule(onboarded = false)

    private fun onboarded() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_onboarding", true).commit()
    }

    /**
     * Returns the bottom bar's item titles in menu order. If the bar is absent, the !! throws.
     */
    private fun tabs(activity: HomeActivity): List<String> {
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    @Test
    fun anotherTabListShowsOtherTabs() {
        onboarded()
        // Adds a third tab to the stub config's tabBarItems before launch. The expected list is
        // the stub's two tabs followed by this one.
        val config = app.server.content().config
        config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
            .add(JsonParser.parseString("""{"title": "En vivo", "url": "cylaranews://tab/watch"}"""))
        app.server.content().setConfig(config)
        assertEquals(listOf("Noticias", "El Tiempo", "En vivo"), tabs(StartApp.launch()))
    }

    @Test
    fun failedConfigFetchShowsRetry() {
        // With the server down, the config fetch cannot succeed, so the launch ends on the retry
        // view.
        app.server.stop()
        val activity = StartApp.launch()
        assertTrue(activity.findViewById<View>(R.id.retry)!!.isShown)
    }

    /** The first start walks the pager to its weather page; a topic switched off there stays off; the next start is home. */
    @Test
    fun onboardingWalkedToItsEndIsDoneForGood() {
        val first = StartApp.launch()
        val button = first.findViewById<TextView>(R.id.button)!!
        // Two Next taps move from the first page to the alerts page. Each tap idles so the pager
        // settles before the label is checked again.
        repeat(2) {
            assertEquals(context.getString(R.string.next), button.text.toString())
            button.performClick()
            StartApp.idle()
        }
        // The alerts page: the user switches off local news.
        val local = StartApp.views(first.window.decorView).filterIsInstance<SwitchCompat>().single { it.isShown && it.text == "local" }
        assertTrue(local.isChecked)
        local.performClick()
        StartApp.idle()
        button.performClick()
        StartApp.idle()
        assertEquals(context.getString(R.string.start_the_app), button.text.toString())
        // The weather page asks for location; the user denies it.
        button.performClick()
        StartApp.idle()
        // The weather page's permission request is answered as the system would, with every
        // requested permission denied. Onboarding still completes after the denial.
        val request = shadowOf(first).lastRequestedPermission
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StartApp.idle()

        // A second launch in the same test sees the stored preferences and database, so it shows
        // the tabs instead of onboarding.
        val next = StartApp.launch()
        assertTrue(StartApp.fragments(next.supportFragmentManager).none { it is OnBoardingFragment<*> })
        assertEquals(listOf("Noticias", "El Tiempo"), tabs(next))
        // Checks that the local switch's off state reached the stored tags, not only the switch on
        // screen.
        val stored = runBlocking(Dispatchers.IO) { PushNotificationTagsManager(context).loadTags() }
        assertEquals(false, stored.single { it.name == "local" }.subscribed)
    }
}
