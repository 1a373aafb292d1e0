// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import android.content.Context
import android.content.SharedPreferences
import android.util.Patterns
import com.cylara.identity.analytics.EventService
import com.cylara.identity.coordinators.AuthenticationState
import com.cylara.identity.model.Profile
import com.cylara.identity.mparticle.params.SignOutType
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The session of the signed-in user. The accounts are the identity server's: the local server
 * (stubs/src/stubserver, GET /identity/accounts) at the address the app's servers are set to (the
 * system property or the app's string "config_base_url"). A sign-in made on the SDK's screen is
 * kept on the device (its own preferences file) until sign-out, and nobody is signed in before that.
 */
object SharedIdentitySDK {

    private val state = MutableStateFlow<AuthenticationState>(AuthenticationState.Unauthenticated)
    val authenticationState: StateFlow<AuthenticationState> = state.asStateFlow()

    @Volatile
    private var preferences: SharedPreferences? = null

    /** The identity server's address, read on each call. */
    @Volatile
    private var serverUrl: () -> String = { error("The identity SDK is not initialised") }

    fun isSignedIn(): Boolean = state.value is AuthenticationState.Authenticated

    fun isAuthenticated(): Boolean = isSignedIn()

    /** The signed-in user's profile, or null when signed out. */
    fun currentProfile(): Profile? = (state.value as? AuthenticationState.Authenticated)?.profile

    /** Reads the stored session again (another part of the app may have ended it). */
    suspend fun refreshSession() {
        withContext(Dispatchers.IO) {
            state.value = readSession()
        }
    }

    /** Ends the session and reports the sign-out with the screens it happened on. */
    suspend fun signOut(
        currentScreenName: String,
        currentSection: String,
        previousScreenName: String,
        type: SignOutType,
    ) {
        val profile = currentProfile() ?: return
        withContext(Dispatchers.IO) {
            preferences?.edit()?.clear()?.commit()
        }
        state.value = AuthenticationState.Unauthenticated
        logEvent(
            "Sign Out",
            mapOf(
                "user_id" to profile.id,
                "screen_name" to currentScreenName,
                "section" to currentSection,
                "previous_screen_name" to previousScreenName,
                "sign_out_type" to type.eventName,
            )
        )
    }

    /** Called by initKoin: opens the session store and restores a stored session. */
    internal fun attach(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        serverUrl = {
            System.getProperty(SERVER_URL)
                ?: context.getString(context.resources.getIdentifier(SERVER_URL, "string", context.packageName))
        }
        state.value = readSession()
    }

    /**
     * Signs in with the server's account for [email], which must be an e-mail address; null (and
     * still signed out) when the server holds no account for it.
     */
    internal suspend fun signIn(email: String): Profile? {
        val address = email.trim()
        require(Patterns.EMAIL_ADDRESS.matcher(address).matches()) { "Not an e-mail address: $address" }
        val url = URL(serverUrl().trimEnd('/') + "/identity/accounts?email=" + URLEncoder.encode(address, "UTF-8"))
        val account = withContext(Dispatchers.IO) {
            val connection = url.openConnection() as HttpURLConnection
            try {
                if (connection.responseCode == HttpURLConnection.HTTP_NOT_FOUND) null
                else JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
            } finally {
                connection.disconnect()
            }
        } ?: return null
        val profile = Profile(
            id = account["id"].asString,
            email = account["email"].asString,
            signedId = null,
            isMasterProfile = false,
        )
        checkNotNull(preferences) { "The identity SDK is not initialised" }.edit()
            .putString(KEY_USER_ID, profile.id)
            .putString(KEY_EMAIL, profile.email)
            .apply()
        state.value = AuthenticationState.Authenticated(profile)
        logEvent("Sign In Success", mapOf("user_id" to profile.id))
        return profile
    }

    private fun readSession(): AuthenticationState {
        val prefs = preferences ?: return AuthenticationState.Unauthenticated
        val id = prefs.getString(KEY_USER_ID, null)
        val email = prefs.getString(KEY_EMAIL, null)
        return if (id != null && email != null) {
            AuthenticationState.Authenticated(Profile(id = id, email = email, signedId = null, isMasterProfile = false))
        } else {
            AuthenticationState.Unauthenticated
        }
    }

    private fun logEvent(name: String, attributes: Map<String, String>) {
        identityEventLogger()?.logEvent(name, EventService.currentEventParams().toAttributes() + attributes)
    }

    private const val PREFERENCES = "identity_session"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_EMAIL = "email"
    private const val SERVER_URL = "config_base_url"
}
