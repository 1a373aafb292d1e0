// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

import android.os.Parcel
import android.os.Parcelable

/** What the identity screen returns (the IDENTITY_RESULT extra). */
sealed class IdentityResult : Parcelable {

    override fun describeContents(): Int = 0

    class Authenticated(
        val userId: String,
        val email: String,
        val signedId: String?,
        val isMasterProfile: Boolean,
        val closeOrigin: CloseOrigin,
    ) : IdentityResult() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            dest.writeString(email)
            dest.writeString(signedId)
            dest.writeInt(if (isMasterProfile) 1 else 0)
            dest.writeString(closeOrigin.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Authenticated> {
                override fun createFromParcel(source: Parcel): Authenticated = Authenticated(
                    userId = source.readString()!!,
                    email = source.readString()!!,
                    signedId = source.readString(),
                    isMasterProfile = source.readInt() == 1,
                    closeOrigin = CloseOrigin.valueOf(source.readString()!!),
                )

                override fun newArray(size: Int): Array<Authenticated?> = arrayOfNulls(size)
            }
        }
    }

    object Unauthenticated : IdentityResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        @JvmField
        val CREATOR = object : Parcelable.Creator<Unauthenticated> {
            override fun createFromParcel(source: Parcel): Unauthenticated = Unauthenticated

            override fun newArray(size: Int): Array<Unauthenticated?> = arrayOfNulls(size)
        }
    }

    /** The flow could not start, for [errorType]. */
    class Error(val errorType: ErrorType) : IdentityResult() {

        enum class ErrorType {
            MParticleNotConfigured,
            LaunchDarklyNotConfigured,
            ManageProfileDisabled,
            CreateProfileEmailOnlyDisabled,
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorType.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {
                override fun createFromParcel(source: Parcel): Error = Error(ErrorType.valueOf(source.readString()!!))

                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
            }
        }
    }
}
