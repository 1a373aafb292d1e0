// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.helpers

import androidx.compose.runtime.mutableStateListOf
import com.cylara.identity.helpers.PasskeyDataSource

/**
 * The steps the user has gone through after the first screen, newest last. [save] gives them in
 * a form a saved-state Bundle takes, and [restore] brings them back.
 */
class ComposeNavigationStateMachine() {

    private val steps = mutableStateListOf<String>()

    /** The step on show, or null on the first screen. */
    val current: String?
        get() = steps.lastOrNull()

    fun navigate(step: String) {
        steps.add(step)
    }

    fun save(): Any = ArrayList(steps)

    companion object {
        const val SUCCESS = "success"

        fun restore(saved: Any, passkeyDataSource: PasskeyDataSource): ComposeNavigationStateMachine =
            ComposeNavigationStateMachine().apply {
                (saved as? List<*>)?.filterIsInstance<String>()?.let { steps.addAll(it) }
            }
    }
}
