// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

/** How the identity screen was closed. */
enum class CloseOrigin { AUTOMATIC, BACK_BUTTON, CLOSE_BUTTON, EXPLORE_BUTTON }
