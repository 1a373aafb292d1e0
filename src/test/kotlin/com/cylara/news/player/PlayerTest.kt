package com.cylara.news.player

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import androidx.media3.common.Player
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.player.view.EndVideoCardLayout
import com.cylara.news.videoplayer.ads.NbcPrerollAdView
import com.cylara.news.videoplayer.view.NbcPlayerView
import com.nbcuni.telemundostations.puertorico.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import tv.freewheel.ad.AdManager
import tv.freewheel.ad.AdResponse
import tv.freewheel.renderers.temporal.ExoVideoAdView

/** The video page's lead video plays the served clip in the shared player; the controls' pause and time bar act on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PlayerTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun leadVideoPlaysPausesAndSeeks() {
        val (page, player) = openLeadVideo()
        assertEquals(app.server.baseUrl() + "/media/1002.wav", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.isPlaying)
        // No volume chosen yet: the config's mutedAutoPlay flag mutes it.
        assertEquals(0f, player.volume)
        val position = player.currentPosition
        StartApp.idle()
        assertTrue(player.currentPosition > position)

        // A tap on the video shows its controls; their play/pause button pauses.
        val controls = showControls(page)
        StartApp.views(controls).first { it.id == R.id.exo_play_pause && it.isShown }.performClick()
        StartApp.idle(5)
        assertFalse(player.isPlaying)

        // A tap at three quarters of the time bar seeks there.
        scrub(controls, 0.75f)
        assertEquals(player.duration * 0.75, player.currentPosition.toDouble(), player.duration * 0.05)
    }

    /** The lead video's view gets the shared player back when the app is left and opened again. */
    @Test
    fun leadVideoViewKeepsItsPlayerAfterTheAppIsLeft() {
        val (page, player) = openLeadVideo()
        detail.pause().stop()
        detail.start().resume()
        StartApp.idle()
        val playerView = StartApp.views(page.requireView()).filterIsInstance<NbcPlayerView>().single()
        assertSame(player, playerView.player)
    }

    /** With autoplay on (Settings), the end card shows the next video of the section when the video ends, and plays it after its countdown. */
    @Test
    fun endCardPlaysNextVideo() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("video_auto_play_flag", 1).commit()
        val (page, player) = openLeadVideo()
        scrub(showControls(page), 0.98f)
        StartApp.idle(80)
        assertEquals(Player.STATE_ENDED, player.playbackState)
        val endCard = StartApp.views(page.requireView()).filterIsInstance<EndVideoCardLayout>().single()
        assertTrue(endCard.isShown)
        assertTrue(StartApp.screenTexts(endCard).contains("Consejos para la temporada de huracanes"))

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        StartApp.idle()
        // The page releases the ended video's player; the shared player is a new one.
        val next = VideoProcessorRepository.sharedPlayer!!
        assertEquals("/media/1006.wav", next.currentMediaItem?.localConfiguration?.uri?.path)
        assertTrue(next.isPlaying)
    }

    /** An ad given to the FreeWheel stand-in plays as the pre-roll first, then the video. */
    @Test
    fun prerollPlaysBeforeTheVideo() {
        AdManager.setPrerollAd(AdResponse.Ad(7, 2.0, listOf(AdResponse.Creative(mapOf("ccr_measurement" to "7")))))
        val (page, player) = openLeadVideo()
        val adView = StartApp.views(page.requireView()).filterIsInstance<NbcPrerollAdView>().single()
        assertTrue(StartApp.views(adView).any { it is ExoVideoAdView })
        assertFalse(player.isPlaying)
        StartApp.idle(120)
        assertTrue(StartApp.views(page.requireView()).none { it is NbcPrerollAdView })
        assertTrue(player.isPlaying)
    }

    /** The start page's view and a video's start reach the log kit with their fields. */
    @Test
    fun screenViewAndVideoStartReachTheLogKit() {
        val events = StartApp.analyticsLog()
        openLeadVideo()
        assertTrue(events.toString(), "page_meta {title=latest, section=latest}" in events)
        assertTrue(events.toString(), "video_play {content_id=1002, title=Lluvias fuertes en la zona norte}" in events)
    }

    @After fun noAd() = AdManager.setPrerollAd(null)

    private lateinit var detail: ActivityController<DetailActivity>

    private fun openLeadVideo(): Pair<Fragment, ExoPlayer> {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Lluvias fuertes en la zona norte")
        detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        StartApp.idle()
        val page = StartApp.fragments(detail.get().supportFragmentManager).single { it is VideoDetailFragment }
        page.requireView().findViewById<View>(R.id.leadVideo)!!.performClick()
        StartApp.idle()
        return page to VideoProcessorRepository.sharedPlayer!!
    }

    private fun showControls(page: Fragment): View {
        val playerView = StartApp.views(page.requireView()).filterIsInstance<NbcPlayerView>().single()
        tap(playerView, 10f, 10f)
        StartApp.idle(5)
        return playerView.controlView!!
    }

    private fun scrub(controls: View, fraction: Float) {
        val timeBar = controls.findViewById<View>(R.id.exo_progress)!!
        tap(timeBar, timeBar.width * fraction, timeBar.height / 2f)
        StartApp.idle(5)
    }

    private fun tap(view: View, x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
    }
}
