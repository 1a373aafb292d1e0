package com.cylara.news.player.utils

import android.content.Context
import android.media.AudioManager
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's video playback choices: autoplay (settings switch; until the user chooses, the
 * config's autoplay flag) and, for this run of the app, mute.
 */
@Singleton
class PlayerUtils @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val preferences: PreferenceStorage,
    private val configUtils: ConfigUtils
) {
    /** The user's mute choice in this run; null until they choose. */
    var isMuted: Boolean? = null

    fun isAutoPlayEnabled(): Boolean = when (preferences.videoAutoPlayFlag) {
        -1 -> configUtils.isAutoPlayEnabled()
        else -> preferences.videoAutoPlayFlag == 1
    }

    fun setAutoPlayEnabled(enabled: Boolean) = preferences.setVideoAutoplay(if (enabled) 1 else 0)

    fun canAutoPlay(): Boolean = isAutoPlayEnabled()

    fun shouldAutoPlay(): Boolean = isAutoPlayEnabled()

    fun isInlinePlaybackEnabled(): Boolean = isAutoPlayEnabled()

    /** Whether the media volume is at zero. */
    fun isSystemMuted(): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
}
