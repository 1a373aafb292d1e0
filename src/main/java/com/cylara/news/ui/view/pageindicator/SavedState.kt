package com.cylara.news.ui.view.pageindicator

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of a page indicator: the page count and the selected page, on top of the view's
 * own state.
 */
class SavedState : View.BaseSavedState {

    var pageCount: Int = 0
    var selectedPosition: Int = 0

    constructor(superState: Parcelable) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        pageCount = parcel.readInt()
        selectedPosition = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(pageCount)
        out.writeInt(selectedPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
