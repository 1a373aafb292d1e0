package com.cylara.news.model.room

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A weather location row. The column names are the ones the legacy migration in NbcRoomDatabase
 * creates, plus type and addedWhen from the later migrations. Parcelable so that screens can keep
 * a location in saved state.
 */
@Entity(tableName = "Location")
data class Location(
    @PrimaryKey val placeId: String,
    val position: Int,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val postalCode: String,
    val countryCode: String,
    val state: String,
    val isNWSAlertOn: Boolean,
    val isLightningAlertOn: Boolean,
    val isPrecipitationAlertOn: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val canDelete: Boolean,
    /** [TYPE_SAVED] or [TYPE_RECENT]. */
    val type: String,
    /** When the row was added, in epoch milliseconds; recent locations are listed newest first. */
    val addedWhen: Long
) : Parcelable {

    val id: String get() = placeId
    val isActive: Boolean get() = isSelected
    val isGpsEnabled: Boolean get() = isEnabled
    val isAvailable: Boolean get() = isEnabled
    val isDeletable: Boolean get() = canDelete
    val localityName: String get() = name
    val label: String get() = displayName()
    val displayName: String get() = displayName()

    /**
     * The name followed by the state when there is one, e.g. "San Juan, PR".
     */
    fun displayName(): String = if (state.isBlank()) name else "$name, $state"

    // Booleans go out as one byte, 1 or 0, in constructor order.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: TYPE_SAVED,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeInt(position)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(name)
        parcel.writeString(postalCode)
        parcel.writeString(countryCode)
        parcel.writeString(state)
        parcel.writeByte(if (isNWSAlertOn) 1 else 0)
        parcel.writeByte(if (isLightningAlertOn) 1 else 0)
        parcel.writeByte(if (isPrecipitationAlertOn) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeByte(if (canDelete) 1 else 0)
        parcel.writeString(type)
        parcel.writeLong(addedWhen)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The device ("your location") row, filled from GPS fixes. */
        const val CURRENT_LOCATION_ID = "TwcLocation 1"

        /** The market's default location from config (the station's own location). */
        const val MARKET_LOCATION_ID = "TwcLocation 2"

        const val TYPE_SAVED = "saved"
        const val TYPE_RECENT = "recent"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location = Location(parcel)
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}

/** The device location row; true for the same row as [isCurrentLocation]. */
val Location.isCurrent: Boolean get() = isCurrentLocation()

fun Location.isCurrentLocation(): Boolean = placeId == Location.CURRENT_LOCATION_ID

fun Location.isGpsLocation(): Boolean = placeId == Location.CURRENT_LOCATION_ID

fun Location.isWeatherStation(): Boolean = placeId == Location.MARKET_LOCATION_ID

/**
 * Coordinates inside the world's range with neither one 0.0; a 0.0 coordinate is how an unknown
 * position is stored (see the migration, which disables such rows).
 */
fun Location.isValid(): Boolean =
    latitude in -90.0..90.0 && longitude in -180.0..180.0 && latitude != 0.0 && longitude != 0.0
