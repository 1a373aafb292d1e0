// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Where saving the account's password to the device's Credential Manager stands. */
sealed class PasswordCredentialManagerState {
    object Idle : PasswordCredentialManagerState()

    object AccountSaved : PasswordCredentialManagerState()
}

/**
 * Offers to save the account's password to the Credential Manager after a sign-in with a password.
 * Sign-in here takes no password, so there is nothing to save and the state stays [Idle].
 */
class PasswordCredentialManagerViewModel : ViewModel() {
    private val mutableState = MutableStateFlow<PasswordCredentialManagerState>(PasswordCredentialManagerState.Idle)
    val state: StateFlow<PasswordCredentialManagerState> = mutableState.asStateFlow()
}
