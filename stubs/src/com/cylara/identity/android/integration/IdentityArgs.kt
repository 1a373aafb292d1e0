// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

import android.os.Parcel
import android.os.Parcelable
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.model.IdentityFlow
import com.cylara.identity.model.IdentitySDKLanguage
import com.cylara.identity.mparticle.params.OpenType

/**
 * What the identity screen opens with (the IDENTITY_ARGS extra): the [flow], the language, and
 * where it was opened from for its events.
 */
class IdentityArgs(
    val flow: IdentityFlow = IdentityFlow.CREATE_PROFILE,
    val language: IdentitySDKLanguage = IdentityCommonConfig.language,
    val location: String? = null,
    val referringZone: String? = null,
    val openType: OpenType = OpenType.Launch,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flow.name)
        dest.writeString(language.name)
        dest.writeString(location)
        dest.writeString(referringZone)
        dest.writeString(openType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityArgs> {
            override fun createFromParcel(source: Parcel): IdentityArgs = IdentityArgs(
                flow = IdentityFlow.valueOf(source.readString()!!),
                language = IdentitySDKLanguage.valueOf(source.readString()!!),
                location = source.readString(),
                referringZone = source.readString(),
                openType = OpenType.valueOf(source.readString()!!),
            )

            override fun newArray(size: Int): Array<IdentityArgs?> = arrayOfNulls(size)
        }
    }
}
