/*
 * Obtains an OAuth access token: it returns a stored one when the token repository has it, and
 * otherwise runs an authorization-code exchange using a PKCE verifier and challenge. The stored
 * session token authorizes the request, and the code is read from the returned redirect URL. The
 * exchanged tokens are saved through the shared settings helper before the access token is
 * returned. Failures come back as a NetworkResult.Error rather than as thrown exceptions.
 */
package com.cylara.identity.repository.impl

import com.cylara.identity.InternalIdentityApi
import com.cylara.identity.SharedSettingsHelper
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.helpers.Url
import com.cylara.identity.mparticle.AnalyticsLogger
import com.cylara.identity.network.api.NetworkResult
import com.cylara.identity.network.api.OAuthAPI
import com.cylara.identity.network.api.ProfileApi
import com.cylara.identity.network.api.model.OAuthRequestOverrides
import com.cylara.identity.network.exceptions.BaseIdentityException
import com.cylara.identity.network.exceptions.ConfigurationException
import com.cylara.identity.repository.OAuthRepository
import com.cylara.identity.repository.TokenRepository

import io.ktor.util.toMap

import korlibs.crypto.SHA256
import korlibs.crypto.SecureRandom
import korlibs.encoding.Base64

import kotlinx.coroutines.CoroutineScope

/**
 * An implementation of [OAuthRepository] backed by [OAuthAPI].
 */
@InternalIdentityApi
class OAuthRepositoryImpl(
    private val oAuthApi: OAuthAPI,
    private val profileApi: ProfileApi,
    provider: RemoteConfigProvider,
    private val sharedSettingsHelper: SharedSettingsHelper,
    logger: AnalyticsLogger,
    private val tokenRepository: TokenRepository,
    scope: CoroutineScope,
) : BaseAuthenticationRepository(provider, sharedSettingsHelper, logger, scope), OAuthRepository {

    /**
     * Steps run in a fixed order: session token, verifier and challenge, authorize, extract code,
     * exchange, save. Each step returns early on error, so a network call only happens after the
     * earlier steps succeed.
     */
    override suspend fun getOrGenerateAccessToken(oauthScope: String): NetworkResult<String, BaseIdentityException> {
        return tokenRepository.getAccessToken()?.let { NetworkResult.Success(it) } ?: run {
            // Without a session token nothing is sent to the server, and the caller gets a
            // ConfigurationException.
            val sessionToken = sharedSettingsHelper.getSessionToken()
                ?: return NetworkResult.Error(
                    ConfigurationException("Session token is missing", null),
                )

            // PKCE: random hex code verifier and its unpadded URL-safe SHA-256 challenge
            val verifierBytes = SecureRandom.nextBytes(ByteArray(28))
            // Each of the 28 random bytes becomes two lowercase hex digits via toUByte, so the
            // verifier is always 56 ASCII characters. Without toUByte, negative bytes would print
            // with a minus sign.
            val codeVerifier =
                verifierBytes.joinToString("") { byte ->
                    byte.toUByte().toString(16).padStart(2, '0')
                }
            val codeVerifierBytes = codeVerifier.encodeToByteArray()
            val codeChallengeBytes = ByteArray(32)
            // The 32-byte SHA-256 digest is taken over the hex text's bytes, not the raw random
            // bytes, so the challenge matches the verifier string later passed to exchangeCode.
            SHA256().update(codeVerifierBytes, 0, codeVerifierBytes.size).digestOut(codeChallengeBytes)
            // Standard Base64 of 32 bytes is 44 characters ending in one '='. Swapping '+' and '/'
            // and dropping the padding leaves a 43-character URL-safe value.
            val codeChallenge = Base64
                .encode(codeChallengeBytes, false)
                .replace("+", "-")
                .replace("/", "_")
                .replace("=", "")

            val code = when (
                val result = oAuthApi.authorize(
                    sessionToken,
                    codeChallenge,
                    oauthScope,
                    OAuthRequestOverrides(),
                )
            ) {
                is NetworkResult.Success -> {
                    val uri = Url(result.value)
                    // Keeps only the first value of each query parameter and drops parameters with
                    // no value, so a repeated code parameter yields its first occurrence.
                    val params = uri.urlBuilder.parameters.toMap().mapValues { it.value.firstOrNull() }
                        .filterValues { it != null }
                        .mapValues { it.value as String }
                    params["code"] ?: return NetworkResult.Error(
                        ConfigurationException(
                            "Missing code in redirect URL",
                            null,
                        ),
                    )
                }

                is NetworkResult.Error -> return result
            }

            when (
                val result = oAuthApi.exchangeCode(
                    code,
                    codeVerifier,
                    "exampleapp://oauth-result",
                )
            ) {
                is NetworkResult.Success -> {
                    val tokens = result.value
                    // Tokens are stored before the access token is handed back; a failed exchange
                    // stores nothing.
                    sharedSettingsHelper.saveTokens(
                        tokens.accessToken,
                        tokens.refreshToken,
                        tokens.idToken,
                    )
                    NetworkResult.Success(tokens.accessToken)
                }

                is NetworkResult.Error -> result
            }
        }
    }
}
