package com.cylara.news.core.auth

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user: the sign-in service's session, its deep links and the account dashboard.
 */
interface AuthRepository {

    /** Sets the sign-in service up; called once when the app starts. */
    fun initialize()

    /** True while a user is signed in. */
    fun isLoggedIn(): StateFlow<Boolean>

    suspend fun refreshSession()

    /**
     * Handles a sign-in deep link or cross-app sign-in request in [intent]; false when the intent
     * is not one.
     */
    fun handleDeeplink(activity: FragmentActivity, intent: Intent?): Boolean

    suspend fun launchDashboard(context: Context)

    /** The signed-in user's profile id, or null when signed out. */
    fun getProfileId(): String?

    suspend fun syncUserProfile(profileId: String?)

    suspend fun getMParticleId(): String

    suspend fun signOut()
}
