// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.viewmodels

import androidx.lifecycle.ViewModel

/** The screen that offers to create a passkey after sign-in. */
abstract class CreatePasskeyViewModel : ViewModel()
