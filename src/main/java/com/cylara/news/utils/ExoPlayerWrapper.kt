/*
 * Holds one ExoPlayer together with the config, video and SMIL content loaded into it, as mutable
 * slots that stay null until set.
 */
package com.cylara.news.utils

import androidx.media3.exoplayer.ExoPlayer
import com.cylara.news.network.model.Video
import com.cylara.news.player.PlayerConfig
import com.cylara.news.videoplayer.VideoConfig
import com.cylara.news.videoplayer.smil.SmilContent

/** The shared player together with what was loaded into it. */
class ExoPlayerWrapper(val isNewPlayer: Boolean) {
    var playerConfig: PlayerConfig? = null
    var player: ExoPlayer? = null
    var video: Video? = null
    var smilContent: SmilContent? = null
    var videoConfig: VideoConfig? = null

    /**
     * Another name for player that reads its current value on each access.
     */
    val exoPlayer: ExoPlayer? get() = player
}
