package com.cylara.news.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks

/** A player event that PlayerFragment applies once (see PlayerStateCollector). */
sealed class OneOffPlayerState

class TrackChange(val tracks: Tracks) : OneOffPlayerState()

class PlayerError(val error: PlaybackException) : OneOffPlayerState()

class PlayingState(val playbackState: Int) : OneOffPlayerState()
