/*
 * A settings menu row that is written to and read from a Parcel by hand. writeToParcel writes the
 * five fields in a fixed order, and CREATOR reads them back in that same order. Both enums travel
 * as their constant names.
 */
package com.cylara.news.ui.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.weather.navigation.WeatherSettingsDetail

/** One row of the weather settings menu: its text and icon, the page it opens and its analytics name. */
data class SettingsMenuListItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val detail: WeatherSettingsDetail?,
    val actionName: WeatherActionName,
    val isSelected: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleRes)
        parcel.writeInt(iconRes)
        // A null detail is written as a null string, and createFromParcel turns it back into null.
        // Any other name goes through valueOf, which throws if no constant has that name.
        parcel.writeString(detail?.name)
        parcel.writeString(actionName.name)
        // Stored as 1 or 0; on reading, any nonzero byte counts as selected.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SettingsMenuListItem> {
        override fun createFromParcel(parcel: Parcel) = SettingsMenuListItem(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()?.let { WeatherSettingsDetail.valueOf(it) },
            WeatherActionName.valueOf(parcel.readString()!!),
            parcel.readByte() != 0.toByte(),
        )

        override fun newArray(size: Int): Array<SettingsMenuListItem?> = arrayOfNulls(size)
    }
}
