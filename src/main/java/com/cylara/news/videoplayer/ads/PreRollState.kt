package com.cylara.news.videoplayer.ads

/** Phase of a pre-roll ad break. */
enum class PreRollState { REQUESTED, PLAYING, PAUSED, RESUMED, COMPLETED, FAILED }
