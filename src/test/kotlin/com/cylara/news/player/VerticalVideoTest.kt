/*
 * Opens the vertical video pager from the News feed's carousel and drives it with touches.
 * Robolectric records the tapped card's intent instead of starting it, so the test builds
 * VerticalVideoPlayerActivity from that intent. swipeUp sends one drag on the Compose root to move
 * to the next video. After the last video, the pager wraps to a clip that fails to load, so the
 * error text and its retry button appear, disappear on a tap, and appear again once the retry
 * fails.
 */
package com.cylara.news.player

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.VerticalVideoPlayerActivity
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

/** The News feed's vertical video carousel opens the pager on the tapped video; swiping up wraps past the last; a failing video offers a retry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class VerticalVideoTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun carouselOpensPagerThatWrapsAndRetries() {
        val home = StartApp.launch()
        StartApp.tapText(StartApp.drawn(home.window.decorView), "Fiestas de la calle San Sebastián")
        val intent = shadowOf(home).nextStartedActivity
        // Checks that the tap targets the vertical player before building it from the recorded
        // intent.
        assertEquals(VerticalVideoPlayerActivity::class.java.name, intent.component?.className)
        val root = Robolectric.buildActivity(VerticalVideoPlayerActivity::class.java, intent).setup().get().window.decorView
        StartApp.idle()
        assertTrue(StartApp.screenTexts(root).contains("Fiestas de la calle San Sebastián"))

        swipeUp(root)
        assertTrue(StartApp.screenTexts(root).contains("Amanecer en El Yunque"))

        swipeUp(root)
        StartApp.idle(300) // the player retries a missing clip before it gives up
        assertTrue(StartApp.screenTexts(root).containsAll(listOf("Algo salió mal", "Reintentar")))
        StartApp.tapText(root, "Reintentar")
        // Right after the tap the retry button is gone, because loading has started again.
        assertFalse(StartApp.screenTexts(root).contains("Reintentar"))
        // The clip is still missing, so after the player's retries the retry button comes back.
        StartApp.idle(300)
        assertTrue(StartApp.screenTexts(root).contains("Reintentar"))
    }

    /**
     * Sends a down, ten moves and an up, 10 ms apart with the same down time. Step k is at y = h ×
     * (0.8 − 0.06k), so the finger goes from 80% of the height at step 0 to 20% at step 10.
     */
    private fun swipeUp(root: View) {
        // Touches go to the first Compose root in the window.
        val view = StartApp.views(root).first { it is ViewRootForTest }
        val x = view.width / 2f
        val h = view.height.toFloat()
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) =
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, x, h * (0.8f - 0.06f * step), 0))
        send(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 10)
        StartApp.idle()
    }
}
