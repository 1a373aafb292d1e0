// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.analytics

import com.cylara.identity.mparticle.params.EventParams
import kotlinx.coroutines.flow.MutableStateFlow

/** The event parameters of the identity flow that is open. */
object EventService {
    val pendingEventParams = MutableStateFlow(EventParams())

    fun currentEventParams(): EventParams = pendingEventParams.value
}
