/*
 * Wraps the passkey API for registration, session initialization and sign-in. create and
 * initialize call PasskeyApi directly and translate its result into the identity package's own
 * NetworkResult, keeping the server id alongside the payload. Their errors are mapped with
 * SignInType.UNKNOWN. authenticate instead goes through the inherited executeAuth with
 * SignInType.PASSKEY and converts the outcome into a sign-in result.
 */
package com.cylara.identity.repository.impl

import com.cylara.identity.InternalIdentityApi
import com.cylara.identity.SharedSettingsHelper
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.ext.toIdentityException
import com.cylara.identity.ext.toSignInResult
import com.cylara.identity.mparticle.AnalyticsLogger
import com.cylara.identity.mparticle.params.EventParams
import com.cylara.identity.mparticle.params.SignInType
import com.cylara.identity.network.api.NetworkResult
import com.cylara.identity.network.api.PasskeyApi
import com.cylara.identity.network.api.model.PasskeyAuthMode
import com.cylara.identity.network.exceptions.BaseIdentityException
import com.cylara.identity.network.responses.IdmServerOk
import com.cylara.identity.network.responses.PasskeyInitResponse
import com.cylara.identity.repository.PasskeyRepository
import com.cylara.identity.repository.TokenRepository

import kotlinx.coroutines.CoroutineScope

/**
 * An implementation of [PasskeyRepository] backed by [PasskeyApi].
 */
@InternalIdentityApi
class PasskeyRepositoryImpl(
    provider: RemoteConfigProvider,
    logger: AnalyticsLogger,
    private val passkeyApi: PasskeyApi,
    helper: SharedSettingsHelper,
    private val tokenRepository: TokenRepository,
    scope: CoroutineScope,
) : BaseAuthenticationRepository(provider, helper, logger, scope), PasskeyRepository {

    /**
     * The caller supplies the session token; unlike initialize, no token is read from the token
     * repository.
     */
    override suspend fun create(
        sessionToken: String,
        registrationData: PasskeyApi.PasskeyRegistrationData,
    ): com.cylara.identity.network.NetworkResult<IdmServerOk<Unit>, BaseIdentityException> {
        // Errors from registration are converted with the UNKNOWN sign-in type.
        val type = SignInType.UNKNOWN

        val response = passkeyApi.register(sessionToken, registrationData)

        // Converts the api NetworkResult into com.cylara.identity.network.NetworkResult, which is a
        // separate type.
        return when (response) {
            is NetworkResult.Success -> {
                val serverId = response.value.id
                // Only the id of the registration response survives; the payload is replaced by
                // Unit.
                com.cylara.identity.network.NetworkResult.Success(IdmServerOk(serverId, Unit))
            }

            is NetworkResult.Error -> {
                response.error.toIdentityException(type)
            }
        }
    }

    override suspend fun initialize(authMode: PasskeyAuthMode): com.cylara.identity.network.NetworkResult<IdmServerOk<PasskeyInitResponse>, BaseIdentityException> {
        val type = SignInType.UNKNOWN
        // The token comes from the token repository rather than the caller, so initialization uses
        // whatever token it currently holds.
        val token = tokenRepository.getToken()
        val response = passkeyApi.initialize(authMode, token)
        return when (response) {
            is NetworkResult.Success -> {
                val serverId = response.value.id
                // Unlike create, the whole init response is kept as the payload, with its id also
                // copied out as the server id.
                com.cylara.identity.network.NetworkResult.Success(IdmServerOk(serverId, response.value))
            }

            is NetworkResult.Error -> response.error.toIdentityException(type)
        }
    }

    /**
     * The empty list is passed as executeAuth's third argument. The same PASSKEY type is used both
     * for executeAuth and for toSignInResult.
     */
    override suspend fun authenticate(
        sessionId: String,
        data: PasskeyApi.PasskeyAuthenticationData,
        params: EventParams,
    ) = executeAuth(SignInType.PASSKEY, params, emptyList()) {
        passkeyApi.authenticate(sessionId, data)
    }.toSignInResult(SignInType.PASSKEY)
}
