// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.analytics

import com.cylara.identity.SharedIdentitySDK
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest

/** Adds the SDK's options: mParticle identifies the device as the signed-in user, if any. */
fun MParticleOptions.Builder.applyExtensions(): MParticleOptions.Builder = apply {
    SharedIdentitySDK.currentProfile()?.let { profile ->
        identify(
            IdentityApiRequest.withEmptyUser()
                .email(profile.email)
                .customerId(profile.id)
                .build()
        )
    }
}
