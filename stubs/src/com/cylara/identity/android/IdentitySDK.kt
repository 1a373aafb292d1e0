// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.SharedIdentitySDK
import com.cylara.identity.android.auth.passkey.createPasskeyDataSource
import com.cylara.identity.android.integration.IdentityArgs
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.identity.android.integration.IdentitySDKException
import com.cylara.identity.configuration.RemoteConfigDataSource
import com.cylara.identity.coordinators.AuthenticationState
import com.cylara.identity.helpers.PasskeyDataSource
import com.cylara.identity.koinInstance
import com.cylara.identity.model.IdentityFlow
import com.cylara.identity.mparticle.params.OpenType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The SDK's entry points on Android. */
object IdentitySDK {

    /** The remote settings; set by the host app before initKoin. */
    @Volatile
    var remoteConfigDataSource: RemoteConfigDataSource? = null

    @Volatile
    var passkeyDataSource: PasskeyDataSource = createPasskeyDataSource()

    /** Set by the host app once initKoin has returned. */
    @Volatile
    var isInitialized: Boolean = false

    /** Whether a user is signed in; emits the current state first, then each change. */
    val identityState: Flow<IdentityState> =
        SharedIdentitySDK.authenticationState.map { IdentityState(it is AuthenticationState.Authenticated) }

    /**
     * Opens the identity screen: the profile of the signed-in user, or else sign-in. [screenName]
     * and [section] are where it was opened from, reported with its events.
     */
    fun launch(context: Context, action: OpenType, screenName: String, section: String) {
        ensureInitialized()
        val flow = if (SharedIdentitySDK.isSignedIn()) IdentityFlow.MANAGE_PROFILE else IdentityFlow.CREATE_PROFILE
        val args = IdentityArgs(
            flow = flow,
            language = IdentityCommonConfig.language,
            location = screenName,
            referringZone = section,
            openType = action,
        )
        val intent = IdentityContract.intentFor(context, args)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Brings the signed-in user's profile up to date. Throws [IdentitySDKException] when nobody is
     * signed in or [profileId] is another user's.
     */
    suspend fun syncProfile(profileId: String?, screenName: String, section: String) {
        ensureInitialized()
        val current = SharedIdentitySDK.currentProfile() ?: throw IdentitySDKException("No user is signed in")
        if (profileId != null && profileId != current.id) {
            throw IdentitySDKException("Profile $profileId is not the signed-in user")
        }
        SharedIdentitySDK.refreshSession()
    }

    /** Throws IllegalStateException when initKoin has not run. */
    fun ensureInitialized() {
        if (!isInitialized) {
            koinInstance()
            isInitialized = true
        }
    }
}

/** One value of [IdentitySDK.identityState]. */
class IdentityState(val isSignedIn: Boolean)
