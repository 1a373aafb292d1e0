// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.helpers

/** The device's passkeys (Credential Manager); the app's code only hands it around. */
interface PasskeyDataSource
