// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.container

import com.weather.mapsdk.enums.AnimatorInfoStateSourceType

/** The state of a layer's animation as shown to the app, and what changed it last ([sourceType]). */
data class AnimatorInfo(
    val isBuffering: Boolean = false,
    val displayDateTime: String? = null,
    val displayDateTimeMillis: Long = 0L,
    val currentFrameNumber: Int = 0,
    val totalFrames: Int = 0,
    val lastUpdatedEpochTime: Long = 0L,
    val progress: Float = 0.0f,
    val sourceType: AnimatorInfoStateSourceType = AnimatorInfoStateSourceType.ATTACH
)
