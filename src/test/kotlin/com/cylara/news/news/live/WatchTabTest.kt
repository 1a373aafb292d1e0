package com.cylara.news.news.live

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** J12: from the start, the Watch tab plays the server's live stream and lists its guide, the programme on air marked. */
@RunWith(RobolectricTestRunner::class)
class WatchTabTest {

    @Test
    fun watchTabShowsLiveStreamAndGuide() {
        val server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        try {
            val config = server.content().config
            config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
                .add(JsonParser.parseString("""{"title": "En vivo", "url": "cylaranews://tab/watch"}"""))
            server.content().setConfig(config)
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("pref_onboarding", true).commit()
            val home = StartApp.launch("cylaranews://tab/watch")
            val texts = StartApp.screenTexts(home.window.decorView)
            assertEquals(listOf("Noticias en vivo", "AHORA", "Lluvias fuertes en la zona norte"), texts.take(3))
        } finally {
            server.stop()
            System.clearProperty("config_base_url")
        }
    }
}
