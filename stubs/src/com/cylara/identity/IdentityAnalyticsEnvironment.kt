// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

/** Which analytics workspace the SDK's events go to. */
enum class IdentityAnalyticsEnvironment { TEST, PRODUCTION }
