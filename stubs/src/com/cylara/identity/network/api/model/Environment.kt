// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.network.api.model

/** The identity backend environment. */
enum class Environment { Stage, Prod }
