// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui

/** The screen the identity flow starts on. */
sealed class InitialComposeScreen {
    class CreateNewPassword(val deepLink: String, val token: String) : InitialComposeScreen()

    object ManageProfile : InitialComposeScreen()

    object CompleteProfile : InitialComposeScreen()

    object Login : InitialComposeScreen()

    object CreateProfileEmailOnly : InitialComposeScreen()

    object CreateProfileOptions : InitialComposeScreen()
}
