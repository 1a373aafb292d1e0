// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import org.koin.core.scope.Scope

/** Something that resolves the SDK's parts from its Koin scope. */
interface IdentityScope {
    fun getIdentityScope(): Scope
}
