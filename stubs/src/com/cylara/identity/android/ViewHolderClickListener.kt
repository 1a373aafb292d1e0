// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android

import com.cylara.identity.configuration.RemoteConfigProvider
import com.mparticle.identity.IdentityStateListener
import com.mparticle.identity.MParticleUser
import timber.log.Timber

/** Follows the mParticle user the SDK's events are reported for. */
class ViewHolderClickListener(remoteConfigProvider: RemoteConfigProvider) : IdentityStateListener {

    @Volatile
    var mParticleId: Long? = null
        private set

    override fun onUserIdentified(user: MParticleUser, previousUser: MParticleUser?) {
        mParticleId = user.id
        Timber.tag("Identity").d("mParticle user %d identified (previous %s)", user.id, previousUser?.id)
    }
}
