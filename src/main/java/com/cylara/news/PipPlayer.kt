/*
 * Provides the picture-in-picture window's parts: a composable that shows the shared player and a
 * receiver that turns PiP action broadcasts into play or pause. Both read
 * VideoProcessorRepository.sharedPlayer when they act.
 */
package com.cylara.news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.cylara.news.player.repository.VideoProcessorRepository
import kotlinx.coroutines.awaitCancellation

/** The shared player's picture, filling the picture-in-picture window. */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun PipPlayerContent(activity: PIPActivity) {
    // update attaches the current shared player on each recomposition, and onRelease detaches it
    // once the view leaves composition.
    AndroidView(
        factory = { context -> PlayerView(context).apply { useController = false } },
        modifier = Modifier.fillMaxSize().background(Color.Black),
        update = { it.player = VideoProcessorRepository.sharedPlayer },
        onRelease = { it.player = null },
    )
}

/**
 * For the activity's life, plays or pauses the shared player when a picture-in-picture action is
 * tapped ("action_media_control", true when it was playing).
 */
suspend fun pipOnCreateWork(activity: PIPActivity) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val player = VideoProcessorRepository.sharedPlayer ?: return
            // The extra tells whether the player was playing when the action was tapped. True
            // pauses it; false or absent plays it.
            if (intent.getBooleanExtra(ACTION_MEDIA_CONTROL, false)) player.pause() else player.play()
        }
    }
    // Not exported: only the app's own broadcasts reach it.
    ContextCompat.registerReceiver(activity, receiver, IntentFilter(ACTION_MEDIA_CONTROL), ContextCompat.RECEIVER_NOT_EXPORTED)
    try {
        // Suspends until the caller's scope is cancelled. The finally block then unregisters the
        // receiver, tying the receiver to that scope.
        awaitCancellation()
    } finally {
        activity.unregisterReceiver(receiver)
    }
}

private const val ACTION_MEDIA_CONTROL = "action_media_control"
