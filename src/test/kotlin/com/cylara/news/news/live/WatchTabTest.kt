package com.cylara.news.news.live

import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.videoplayer.view.NbcPlayerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start, the Watch tab plays the server's live stream and lists its guide, the programme on air marked. */
@RunWith(RobolectricTestRunner::class)
class WatchTabTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun watchTabShowsLiveStreamAndGuide() {
        val config = app.server.content().config
        config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
            .add(JsonParser.parseString("""{"title": "En vivo", "url": "cylaranews://tab/watch"}"""))
        app.server.content().setConfig(config)
        val home = StartApp.launch("cylaranews://tab/watch")
        val texts = StartApp.screenTexts(home.window.decorView)
        assertEquals(listOf("Noticias en vivo", "AHORA", "Lluvias fuertes en la zona norte"), texts.take(3))

        // A tap on the live lead plays the stream in the tab's player.
        StartApp.tapText(home.window.decorView, "Noticias en vivo")
        val player = StartApp.views(home.window.decorView).filterIsInstance<NbcPlayerView>().single().player!!
        assertEquals("/media/live.wav", player.currentMediaItem?.localConfiguration?.uri?.path)
        assertTrue(player.isPlaying)
    }
}
