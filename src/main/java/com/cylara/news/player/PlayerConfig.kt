/*
 * Carries PlayerFragment options across a Parcel by hand. writeToParcel writes the fourteen flags
 * as ints in a fixed order, then the interval, the strings, the nullable timeout and the
 * fast-guide fields. createFromParcel reads them back in that same order. Any field that is added
 * or moved must be changed on both sides together.
 */
package com.cylara.news.player

import android.os.Parcel
import android.os.Parcelable
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.FastGuideItemModel

/**
 * How a PlayerFragment plays its video. The Watch tab plays a live stream on the site
 * ([onSite]); [processorTag] names the lead processor that asked for it.
 */
data class PlayerConfig(
    val onSite: Boolean = false,
    val liveVideo: Boolean = false,
    val autoplay: Boolean = true,
    val interval: Long = 0L,
    val version: String = "",
    val fastGuide: FastGuideItemModel? = null,
    val processorTag: String = "",
    val shouldPlay: Boolean = true,
    val isFullScreen: Boolean = false,
    val allowUnmuteOnTap: Boolean = false,
    val product: String? = null,
    val backgroundPlayback: Boolean = false,
    val startMuted: Boolean = false,
    val resumeTimeout: Long? = null,
    val isPreview: Boolean = false,
    val isLiveBroadcast: Boolean = false,
    val isLiveStream: Boolean = onSite,
    val hideController: Boolean = false,
    val isSmil: Boolean = false,
    val disableAnalytics: Boolean = false,
) : Parcelable {
    val fastGuideItem: FastGuideItemModel? get() = fastGuide

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This list order fixes the indices b[0] to b[13] that CREATOR reads back. For example,
        // b[3] is shouldPlay and b[10] is isLiveStream.
        listOf(onSite, liveVideo, autoplay, shouldPlay, isFullScreen, allowUnmuteOnTap, backgroundPlayback,
            startMuted, isPreview, isLiveBroadcast, isLiveStream, hideController, isSmil, disableAnalytics)
            .forEach { dest.writeInt(if (it) 1 else 0) }
        dest.writeLong(interval)
        dest.writeString(version)
        dest.writeString(processorTag)
        dest.writeString(product)
        dest.writeValue(resumeTimeout)
        // Only a DefaultFastGuideItemModel's title and times are written. Any other
        // FastGuideItemModel, or none, is written as a null title with 0 times, and it reads back
        // as no guide.
        val guide = fastGuide as? DefaultFastGuideItemModel
        dest.writeString(guide?.title)
        dest.writeLong(guide?.startTime ?: 0L)
        dest.writeLong(guide?.endTime ?: 0L)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerConfig> {
            override fun createFromParcel(source: Parcel): PlayerConfig {
                // The count 14 must equal the number of flags written above.
                val b = BooleanArray(14) { source.readInt() == 1 }
                val interval = source.readLong()
                val version = source.readString().orEmpty()
                val tag = source.readString().orEmpty()
                val product = source.readString()
                // writeValue and readValue keep a null timeout distinct from 0.
                val timeout = source.readValue(Long::class.java.classLoader) as Long?
                val title = source.readString()
                val start = source.readLong()
                val end = source.readLong()
                // This positional call follows the constructor's parameter order, not the write
                // order, which is why the flags are picked out by index.
                return PlayerConfig(b[0], b[1], b[2], interval, version,
                    title?.let { DefaultFastGuideItemModel(it, start, end) }, tag, b[3], b[4], b[5], product,
                    b[6], b[7], timeout, b[8], b[9], b[10], b[11], b[12], b[13])
            }

            override fun newArray(size: Int) = arrayOfNulls<PlayerConfig>(size)
        }
    }
}
