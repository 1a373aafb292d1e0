// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.model

/** The host app's brand; [name] is shown on the SDK's screens and reported with its events. */
data class BrandConfig(val name: String)
