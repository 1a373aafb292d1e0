// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.providers

/** What the identity screens ask of the host: closing, and opening web pages. */
interface PlatformNavigation {
    enum class CloseReason { AUTOMATIC, BACK_BUTTON, CLOSE_BUTTON, EXPLORE_BUTTON }

    fun close(reason: CloseReason)

    fun openCustomTab(url: String)
}
