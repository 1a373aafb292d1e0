package com.cylara.news.player.view

import android.os.CountDownTimer
import com.nbcuni.telemundostations.puertorico.R

/** The end card's autoplay countdown: shows the seconds left, then autoplays the next video. */
class StartTimer(private val layout: EndVideoCardLayout) : CountDownTimer(COUNTDOWN_MS, TICK_MS) {
    init {
        layout.timerRunning = true
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds = ((millisUntilFinished + TICK_MS - 1) / TICK_MS).toInt()
        layout.binding.flyoutTimer.text = layout.resources.getString(R.string.end_card_countdown, seconds)
    }

    override fun onFinish() {
        layout.timerRunning = false
        layout.onEndCardItemListener?.onAutoPlay()
    }

    private companion object {
        const val COUNTDOWN_MS = 10_000L
        const val TICK_MS = 1_000L
    }
}

/** Passed along when the end card binds its videos; carries nothing. */
class UpdateVideosDummy
