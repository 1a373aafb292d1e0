package com.cylara.news.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.cylara.news.network.model.Video

/**
 * The videos the vertical player pages through, starting at [currentIndex]. A tap on a vertical
 * video carousel hands it to the feed's listener, which opens the player with it.
 */
data class VideoPlayList(val currentIndex: Int, val videos: List<Video>) : ListItemModel, Parcelable {
    override val layoutId: Int get() = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentIndex)
        dest.writeTypedList(videos)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoPlayList> {
            override fun createFromParcel(source: Parcel) =
                VideoPlayList(source.readInt(), source.createTypedArrayList(Video.CREATOR).orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<VideoPlayList>(size)
        }
    }
}
