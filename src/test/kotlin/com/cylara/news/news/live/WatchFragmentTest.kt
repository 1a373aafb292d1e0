package com.cylara.news.news.live

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.player.PlayerFragment
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** J12 from the start: the Watch tab plays the server's live stream and lists its guide, the programme on air marked. */
@RunWith(RobolectricTestRunner::class)
class WatchFragmentTest {

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun watchTabPlaysLiveAndListsGuide() {
        val server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        try {
            val config = server.content().config
            config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
                .add(JsonParser.parseString("""{"title": "En vivo", "url": "cylaranews://tab/watch"}"""))
            server.content().setConfig(config)
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("pref_onboarding", true).commit()
            val home = StartApp.launch("cylaranews://tab/watch")
            val watch = all(home.supportFragmentManager).filterIsInstance<WatchFragment>().single()
            val guide = listOf("Lluvias fuertes en la zona norte", "Noticiero de la mañana")
            val deadline = System.currentTimeMillis() + 10_000
            while (!StartApp.screenTexts(watch.requireView()).containsAll(guide) && System.currentTimeMillis() < deadline) StartApp.idle(1)

            val texts = StartApp.screenTexts(watch.requireView())
            assertTrue(texts.toString(), texts.containsAll(guide))
            // Only the programme on air carries the "on now" label, right before its title.
            assertEquals(listOf(texts.indexOf(guide[0]) - 1), texts.indices.filter { texts[it] == "AHORA" })
            assertEquals("Noticias en vivo", watch.playerViewModel.getStartVideo().title)
            assertTrue(watch.childFragmentManager.findFragmentByTag("WatchFragment") is PlayerFragment)
        } finally {
            server.stop()
            System.clearProperty("config_base_url")
        }
    }
}
