// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.auth.passkey

import android.content.Context
import com.cylara.identity.helpers.PasskeyDataSource
import com.cylara.identity.passkey.PasskeyHandler
import com.cylara.identity.viewmodels.CreatePasskeyViewModel
import com.cylara.identity.viewmodels.PasskeyAuthenticationViewModel
import kotlinx.coroutines.CoroutineScope

/** The device's passkeys. Passkeys are a device service this stand-in does not offer. */
private class DevicePasskeyDataSource : PasskeyDataSource

private class PasskeyScreenHandler : PasskeyHandler

fun createPasskeyDataSource(): PasskeyDataSource = DevicePasskeyDataSource()

fun createCreatePasskeyHandler(
    context: Context,
    viewModel: CreatePasskeyViewModel,
    scope: CoroutineScope,
): PasskeyHandler = PasskeyScreenHandler()

fun createPasskeyAuthenticationHandler(
    context: Context,
    viewModel: PasskeyAuthenticationViewModel,
    scope: CoroutineScope,
): PasskeyHandler = PasskeyScreenHandler()
