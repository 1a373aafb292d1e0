// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.configuration

/** The SDK's settings that come from the brand's remote config. */
interface RemoteConfigDataSource {
    fun isManageProfileEnabled(): Boolean

    fun isCreateProfileEmailOnlyEnabled(): Boolean

    /** The images that go with the value props of the create-profile screen. */
    fun valuePropsRows(): List<ValuePropsRow>
}

class ValuePropsRow(val image: ValuePropsImage)

class ValuePropsImage(val url: String)
