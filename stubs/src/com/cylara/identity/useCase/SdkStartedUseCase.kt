// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.useCase

import com.cylara.identity.identitySdkStarted
import com.cylara.identity.koinInstance

/** Marks the SDK started once it is initialised, then runs [execute]'s callback. */
class SdkStartedUseCase {
    fun execute(onStarted: () -> Unit) {
        koinInstance()
        identitySdkStarted = true
        onStarted()
    }
}
