// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.configuration

/** [RemoteConfigDataSource] over the flags of [provider]; both screens are on unless a flag says not. */
class DefaultRemoteConfigDataSource(private val provider: RemoteConfigProvider) : RemoteConfigDataSource {

    override fun isManageProfileEnabled(): Boolean = provider.getBoolean(MANAGE_PROFILE_ENABLED, true)

    override fun isCreateProfileEmailOnlyEnabled(): Boolean = provider.getBoolean(CREATE_PROFILE_EMAIL_ONLY_ENABLED, true)

    /** The provider carries flags only, so there are no value-prop images. */
    override fun valuePropsRows(): List<ValuePropsRow> = emptyList()

    private companion object {
        const val MANAGE_PROFILE_ENABLED = "identity-manage-profile-enabled"
        const val CREATE_PROFILE_EMAIL_ONLY_ENABLED = "identity-create-profile-email-only-enabled"
    }
}
