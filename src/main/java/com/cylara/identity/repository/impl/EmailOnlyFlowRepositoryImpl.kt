/*
 * Implements the email-only account paths on top of BaseAuthenticationRepository: registering a
 * profile, signing in with a one-time code, and requesting that code. Registration calls the
 * profile API and, on success, stores UPM regions for the new user, processes the profile and logs
 * a sign-in event before mapping the result. Code sign-in hands the session call to the inherited
 * performSignIn and maps what it returns to a flow response. Requesting a code repackages the
 * session API's result into the other NetworkResult type. Every path tags its mapping and
 * analytics with SignInType.EMAIL_ONLY.
 */
package com.cylara.identity.repository.impl

import com.cylara.identity.InternalIdentityApi
import com.cylara.identity.SharedSettingsHelper
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.ext.mapToFlowResponse
import com.cylara.identity.ext.mapToIdmServerError
import com.cylara.identity.ext.mapToIdmServerResponse
import com.cylara.identity.mparticle.AnalyticsLogger
import com.cylara.identity.mparticle.params.EventParams
import com.cylara.identity.mparticle.params.SignInType
import com.cylara.identity.network.OTCReason
import com.cylara.identity.network.api.NetworkResult
import com.cylara.identity.network.api.ProfileApi
import com.cylara.identity.network.api.SessionApi
import com.cylara.identity.network.api.model.FirstPartyRegistrationData
import com.cylara.identity.network.api.model.RequestOverrides
import com.cylara.identity.network.responses.IdmServerOk
import com.cylara.identity.network.responses.OneTimeCodeAuthContextData
import com.cylara.identity.repository.EmailOnlyFlowRepository
import kotlinx.coroutines.CoroutineScope

@InternalIdentityApi
class EmailOnlyFlowRepositoryImpl(
    private val sessionApi: SessionApi,
    private val profileApi: ProfileApi,
    remoteConfigProvider: RemoteConfigProvider,
    shareSettingsHelper: SharedSettingsHelper,
    analyticsLogger: AnalyticsLogger,
    coroutineScope: CoroutineScope
) : BaseAuthenticationRepository(remoteConfigProvider, shareSettingsHelper, analyticsLogger, coroutineScope),
    EmailOnlyFlowRepository {

    override suspend fun registerEmailOnly(
        eventParams: EventParams,
        email: String,
        registrationData: FirstPartyRegistrationData,
        upmRegions: List<String>
    ): IdmServerResponse {
        // Only email and registration data reach the API; upmRegions are kept locally and stored
        // after a successful registration.
        val result = profileApi.registerProfile(email, registrationData = registrationData)

        return when (result) {
            is NetworkResult.Success -> {

                val profileData = result.data.profileData
                // Regions are keyed by the UUID the server returned for the new profile, and they
                // are saved before handleProfile runs, so they stay stored even if that step
                // throws.
                shareSettingsHelper.setUpmRegions(profileData.userUuid, upmRegions)

                // The finally block flushes analytics even if handleProfile or the success log
                // throws. The exception still propagates, so no IdmServerResponse is returned in
                // that case.
                try {
                    handleProfile(
                        profileData = profileData,
                        isFromRegistration = true
                    )
                    analyticsLogger.logSignInSuccess(
                        signInType = SignInType.EMAIL_ONLY,
                        eventParams = eventParams
                    )
                } finally {
                    analyticsLogger.flush()
                }

                // The success branch maps the result exactly as the failure branch does; it
                // differs only in the side effects run above.
                mapToIdmServerResponse(
                    networkResult = result,
                    signInType = SignInType.EMAIL_ONLY
                )
            }

            else -> mapToIdmServerResponse(
                networkResult = result,
                signInType = SignInType.EMAIL_ONLY
            )
        }
    }

    override suspend fun getSessionWithOneTimeCode(
        email: String,
        oneTimeCode: String,
        eventParams: EventParams,
        upmRegions: List<String>
    ): NBCFlowResponse {
        return mapToFlowResponse(
            result = performSignIn(
                signInType = SignInType.EMAIL_ONLY,
                eventParams = eventParams,
                upmRegions = upmRegions,
                call = { sessionApi.createSessionWithOneTimeCode(email, oneTimeCode, OTCReason.AUTHENTICATION, RequestOverrides()) }
            ),
            signInType = SignInType.EMAIL_ONLY
        )
    }

    override suspend fun requestOneTimeCode(
        email: String,
        reason: OTCReason
    ): com.cylara.identity.network.NetworkResult<IdmServerOk<OneTimeCodeAuthContextData>, IdmServerError> {
        // The caller's reason is passed through unchanged, and each call builds new default
        // RequestOverrides.
        val result = sessionApi.requestOneTimeCode(email, reason, RequestOverrides())

        // The API result type differs from the com.cylara.identity.network.NetworkResult returned
        // here, so a success is repackaged as IdmServerOk with its status and auth context data.
        return when (result) {
            is NetworkResult.Success -> com.cylara.identity.network.NetworkResult.Success(
                IdmServerOk(
                    status = result.data.status(),
                    data = result.data.authContextData()
                )
            )

            is NetworkResult.Error -> mapToIdmServerError(result.error, SignInType.EMAIL_ONLY)
        }
    }


}
