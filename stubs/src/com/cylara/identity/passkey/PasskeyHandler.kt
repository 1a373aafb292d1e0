// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.passkey

/** Runs a passkey ceremony for one screen of the identity flow. */
interface PasskeyHandler
