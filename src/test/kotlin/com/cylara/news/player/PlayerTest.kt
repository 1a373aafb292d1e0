package com.cylara.news.player

import android.view.MotionEvent
import androidx.media3.common.Player
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.videoplayer.view.NbcPlayerView
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: the video page's lead video plays the served clip in the shared player; the controls' pause stops it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PlayerTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun leadVideoPlaysAndPauses() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Lluvias fuertes en la zona norte")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        val page = StartApp.fragments(detail.supportFragmentManager).single { it is VideoDetailFragment }
        page.requireView().findViewById<android.view.View>(R.id.leadVideo)!!.performClick()
        StartApp.idle()

        val player = VideoProcessorRepository.sharedPlayer!!
        assertEquals(app.server.baseUrl() + "/media/1002.wav", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.isPlaying)
        val position = player.currentPosition
        StartApp.idle()
        assertTrue(player.currentPosition > position)

        // A tap on the video shows its controls; their play/pause button pauses.
        val playerView = StartApp.views(page.requireView()).filterIsInstance<NbcPlayerView>().single()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, 10f, 0))
        }
        StartApp.idle(5)
        StartApp.views(playerView.controlView!!).first { it.id == R.id.exo_play_pause && it.isShown }.performClick()
        StartApp.idle(5)
        assertFalse(player.isPlaying)
    }
}
