package com.cylara.news.player.utils

import android.content.Context
import android.media.AudioManager
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The user's mute choice and whether videos may start by themselves. */
@Singleton
class PlayerUtils @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val configUtils: ConfigUtils,
    private val preferences: PreferenceStorage,
) {
    /** The user's last mute choice; null until they chose. */
    var isMuted: Boolean? = null

    fun isSystemMuted(): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }

    fun canAutoPlay(): Boolean = configUtils.isAutoPlayEnabled()

    /** The settings switch; until the user chose, the config's autoplay flag. */
    fun isAutoPlayEnabled(): Boolean =
        if (preferences.videoAutoPlayFlag == -1) configUtils.isAutoPlayEnabled() else preferences.videoAutoPlayFlag == 1

    fun setAutoPlayEnabled(enabled: Boolean) = preferences.setVideoAutoplay(if (enabled) 1 else 0)

    fun shouldAutoPlay(): Boolean = isAutoPlayEnabled()

    fun isInlinePlaybackEnabled(): Boolean = isAutoPlayEnabled()
}
