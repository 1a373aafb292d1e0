// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

/** A request the SDK cannot carry out. */
class IdentitySDKException(message: String) : Exception(message)
