// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.analytics

import com.cylara.identity.mparticle.EventLogger
import com.mparticle.MPEvent
import com.mparticle.MParticle

/** Sends the SDK's events to mParticle; without a started mParticle they are dropped. */
class AndroidEventLogger : EventLogger {
    override fun logEvent(name: String, attributes: Map<String, String>) {
        MParticle.getInstance()?.logEvent(
            MPEvent.Builder(name, MParticle.EventType.Other)
                .customAttributes(attributes)
                .build()
        )
    }
}
