// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity

import android.content.Context
import com.cylara.identity.android.IdentitySDK
import com.cylara.identity.configuration.DefaultRemoteConfigDataSource
import com.cylara.identity.configuration.RemoteConfigDataSource
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.model.AuthenticationConfig
import com.cylara.identity.model.BrandConfig
import com.cylara.identity.mparticle.EventLogger
import com.cylara.identity.network.api.model.Environment
import com.cylara.identity.useCase.SdkStartedUseCase
import com.mparticle.identity.MParticleUser
import kotlinx.coroutines.delay
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The SDK's own Koin application (kept apart from any Koin the host app runs). */
@Volatile
private var identityKoin: KoinApplication? = null

@Volatile
internal var identitySdkStarted: Boolean = false

/** Name of the scope the SDK's screens resolve their parts from. */
internal const val IDENTITY_SCOPE = "identityScope"

/**
 * Sets the SDK up: registers the host app's parts in the SDK's Koin application, takes the brand
 * (the stand-in has one server, whatever the [environment]) and restores a stored session. A second
 * call replaces the first set-up.
 */
fun initKoin(
    context: Context,
    environment: Environment,
    brandConfig: BrandConfig,
    authenticationConfig: AuthenticationConfig,
    eventLogger: EventLogger,
    remoteConfigProvider: RemoteConfigProvider,
    crashReporter: CrashReporter,
) {
    val appContext = context.applicationContext
    val application = koinApplication {
        modules(
            module {
                single { appContext }
                single { brandConfig }
                single { authenticationConfig }
                single<EventLogger> { eventLogger }
                single<RemoteConfigProvider> { remoteConfigProvider }
                single<CrashReporter> { crashReporter }
                single<RemoteConfigDataSource> {
                    IdentitySDK.remoteConfigDataSource ?: DefaultRemoteConfigDataSource(get())
                }
                scope(named(IDENTITY_SCOPE)) { }
            }
        )
    }
    synchronized(IdentityCommonConfig) {
        identityKoin?.close()
        identityKoin = application
    }
    IdentityCommonConfig.configure(brandConfig.name)
    SharedIdentitySDK.attach(appContext)
}

/** The SDK's Koin; throws IllegalStateException before [initKoin]. */
fun koinInstance(): Koin =
    checkNotNull(identityKoin) { "The identity SDK is not initialised: initKoin has not run" }.koin

/** Starts the SDK when it is not started yet; throws IllegalStateException before [initKoin]. */
fun ensureIdentitySdkStarted() {
    if (!identitySdkStarted) {
        SdkStartedUseCase().execute { }
    }
}

/** Waits until [currentUser] gives the mParticle user (mParticle has identified the device). */
suspend fun awaitMParticleUser(currentUser: () -> MParticleUser?): MParticleUser {
    while (true) {
        currentUser()?.let { return it }
        delay(USER_POLL_MILLIS)
    }
}

private const val USER_POLL_MILLIS = 100L

/** The event logger the host app gave, or null before [initKoin]. */
internal fun identityEventLogger(): EventLogger? = identityKoin?.koin?.getOrNull<EventLogger>()
