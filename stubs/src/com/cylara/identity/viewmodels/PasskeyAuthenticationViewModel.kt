// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.viewmodels

import androidx.lifecycle.ViewModel

/** The screen that signs in with a passkey. */
abstract class PasskeyAuthenticationViewModel : ViewModel()
