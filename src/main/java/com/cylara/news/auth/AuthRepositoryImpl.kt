/*
 * Sets up the identity SDK and its analytics, feature-flag and image-loading dependencies, then
 * exposes sign-in state and account actions to the app. initialize must run first: it sets the
 * SDK's data sources, starts Koin, MParticle and optionally LDClient, and starts a coroutine that
 * mirrors IdentitySDK.identityState into loggedInFlow. isLoggedIn hands out a read-only view of
 * that flow. handleDeeplink routes incoming intents either to a cross-app approval dialog or to
 * IdentityActivity. The remaining methods delegate to SharedIdentitySDK, IdentitySDK or MParticle.
 */
package com.cylara.news.auth

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.android.LDTimberLogging
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.cylara.identity.IdentityAnalyticsEnvironment
import com.cylara.identity.IdentityApiConfig
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.IdentityMobileConfig
import com.cylara.identity.SharedIdentitySDK
import com.cylara.identity.awaitMParticleUser
import com.cylara.identity.initKoin
import com.cylara.identity.android.IdentitySDK
import com.cylara.identity.android.ViewHolderClickListener
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.identity.android.analytics.AndroidEventLogger
import com.cylara.identity.android.analytics.IdentityHandler
import com.cylara.identity.android.analytics.applyExtensions
import com.cylara.identity.android.auth.passkey.createPasskeyDataSource
import com.cylara.identity.android.config.AndroidRemoteConfigProvider
import com.cylara.identity.android.integration.IdentityCrossAppContract
import com.cylara.identity.android.integration.IdentitySDKException
import com.cylara.identity.configuration.DefaultRemoteConfigDataSource
import com.cylara.identity.deeplink.DeeplinkParser
import com.cylara.identity.model.AppleAuthenticationConfig
import com.cylara.identity.model.AuthenticationConfig
import com.cylara.identity.model.BrandConfig
import com.cylara.identity.model.GoogleAuthenticationConfig
import com.cylara.identity.model.IdentitySDKLanguage
import com.cylara.identity.model.OAuthAuthenticationConfig
import com.cylara.identity.mparticle.params.OpenType
import com.cylara.identity.mparticle.params.SignOutType
import com.cylara.identity.network.api.model.Environment
import com.cylara.identity.useCase.SdkStartedUseCase
import com.cylara.news.PreferenceStorage
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.firebase.FirebaseCrashReporter
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthRepositoryImpl(
    private val application: Application,
    private val preferenceStorage: PreferenceStorage,
    private val scope: CoroutineScope
) : AuthRepository {

    /**
     * Starts as false, so collectors of isLoggedIn see false until the coroutine launched in
     * initialize writes the real state.
     */
    private val loggedInFlow = MutableStateFlow(false)

    /**
     * This is a read-only wrapper, so callers of isLoggedIn can observe the state but cannot set
     * it.
     */
    private val loggedInState by lazy {
        loggedInFlow.asStateFlow()
    }

    fun getString(resId: Int): String {
        return application.getString(resId)
    }

    override fun initialize() {
        val appName = getString(R.string.app_name)
        val brandConfig = BrandConfig(name = appName)
        // The value depends on the build type only. It does not depend on the stored environment
        // preferences used below.
        val googleClientType = if (MarketUtils.isDebug) getString(R.string.unified_google_client_type_debug)
        else getString(R.string.unified_google_client_type_prod)
        val googleConfig =
            GoogleAuthenticationConfig(googleClientType = googleClientType)
        val appleConfig = AppleAuthenticationConfig()
        val oauthConfig = OAuthAuthenticationConfig()
        val authenticationConfig =
            AuthenticationConfig(google = googleConfig, apple = appleConfig, oAuth = oauthConfig)

        // Three separate preference flags choose the identity backend, the MParticle credentials
        // and the LaunchDarkly key, so these targets can be mixed independently.
        val identityEnvironment = if (preferenceStorage.isStageEnvironment()) {
            Environment.Stage
        } else {
            Environment.Prod
        }

        val analyticsEnvironment = if (preferenceStorage.isAnalyticsTest()) {
            IdentityAnalyticsEnvironment.TEST
        } else {
            IdentityAnalyticsEnvironment.PRODUCTION
        }

        val prodKey = getString(R.string.mparticle_key_prod)
        val prodSecret = getString(R.string.mparticle_secret_prod)
        val testKey = getString(R.string.mparticle_key_test)
        val testSecret = getString(R.string.mparticle_secret_test)

        val mobileKey = if (preferenceStorage.isLaunchDarklyTest()) {
            getString(R.string.launch_darkly_mobile_key_test)
        } else {
            getString(R.string.launch_darkly_mobile_key_prod)
        }

        // The cast throws ClassCastException unless the Application also implements MarketUtils.
        val initialLanguage = if ((application as MarketUtils).isTelemundo) {
            IdentitySDKLanguage.Spanish
        } else {
            IdentitySDKLanguage.English
        }

        val crashReporter = FirebaseCrashReporter()
        val applicationContext = application.applicationContext
        val remoteConfigProvider = AndroidRemoteConfigProvider()
        val eventLogger = AndroidEventLogger()
        // Both data sources are assigned before initKoin, so they are already in place when the
        // SDK starts.
        IdentitySDK.remoteConfigDataSource = DefaultRemoteConfigDataSource(remoteConfigProvider)
        IdentitySDK.passkeyDataSource = createPasskeyDataSource()
        initKoin(
            applicationContext,
            identityEnvironment,
            brandConfig,
            authenticationConfig,
            eventLogger,
            remoteConfigProvider,
            crashReporter
        )
        // The initialized flag is set only after initKoin returns. If initKoin throws, the flag
        // stays unset.
        IdentitySDK.isInitialized = true
        IdentityApiConfig.localeConfig.languageCode = initialLanguage.code

        val optionsBuilder = MParticleOptions.builder(application)
        if (analyticsEnvironment == IdentityAnalyticsEnvironment.PRODUCTION) {
            optionsBuilder.environment(MParticle.Environment.Production)
            optionsBuilder.credentials(prodKey, prodSecret)
        } else {
            optionsBuilder.environment(MParticle.Environment.Development)
            optionsBuilder.credentials(testKey, testSecret)
        }
        // applyExtensions runs on the builder before build(), so its changes are part of the
        // options passed to start.
        MParticle.start(optionsBuilder.applyExtensions().build())
        // getInstance() may return null, and the safe calls then skip the listener silently.
        // Because start runs first, an instance should normally exist.
        MParticle.getInstance()?.Identity()?.addIdentityStateListener(ViewHolderClickListener(remoteConfigProvider))

        // A blank key skips LaunchDarkly entirely, and no feature-flag client is created.
        if (mobileKey.isNotBlank()) {
            val ldContext = IdentityHandler.LDIdentity.createContext("nbcuniversal", appName)
            val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .logAdapter(LDTimberLogging.adapter())
                .mobileKey(mobileKey)
                .build()
            // The final argument is the number of seconds init waits for flags before returning,
            // so this call can block the calling thread for up to 5 seconds.
            LDClient.init(application, ldConfig, ldContext, 5)
        }

        SdkStartedUseCase().execute { }

        // setSafe installs this factory only if no singleton ImageLoader has been created yet.
        SingletonImageLoader.setSafe { context ->
            ImageLoader.Builder(context).build()
        }

        // The current state is read synchronously here, and the launched coroutine writes it to
        // loggedInFlow before it starts collecting.
        var wasSignedIn = SharedIdentitySDK.isSignedIn()

        scope.launch(Dispatchers.Default) {
            loggedInFlow.value = wasSignedIn
            // collectLatest cancels handling of a stale emission when a new one arrives. Each
            // emission overwrites loggedInFlow, and StateFlow drops writes of an equal value.
            IdentitySDK.identityState.collectLatest {
                if (it.isSignedIn != wasSignedIn) {
                    wasSignedIn = it.isSignedIn
                }
                loggedInFlow.value = it.isSignedIn
            }
        }
    }

    override fun isLoggedIn(): StateFlow<Boolean> = loggedInState

    override suspend fun refreshSession() = SharedIdentitySDK.refreshSession()

    /**
     * Returns true when it consumes the intent, either by showing the dialog or by starting
     * IdentityActivity. Returns false for a null intent, an intent with no data, or a URL that
     * matches no DeeplinkParser matcher.
     */
    override fun handleDeeplink(activity: FragmentActivity, intent: Intent?): Boolean {
        if (intent != null) {
            val crossAppLogin = IdentityCrossAppContract.parse(intent)
            // A cross-app request is handled only while the user is signed in. Otherwise the same
            // intent still falls through to the URL check below.
            if (SharedIdentitySDK.isSignedIn() && crossAppLogin != null) {
                val dialog = IdentityMobileConfig.strings().login.crossAppDialog
                // Falls back to the package name when the app has no label resource
                val labelRes = activity.applicationContext.applicationInfo.labelRes
                val currentAppName = if (labelRes > 0) {
                    activity.getString(labelRes)
                } else {
                    activity.applicationContext.packageName
                }
                AlertDialog.Builder(activity)
                    .setTitle(dialog.title(crossAppLogin.sourceAppName, currentAppName))
                    .setMessage(dialog.message)
                    .setPositiveButton(dialog.positiveButton) { _, _ ->
                        IdentityCrossAppContract.respond(activity, crossAppLogin, true)
                    }
                    .setNegativeButton(dialog.negativeButton) { _, _ ->
                        IdentityCrossAppContract.respond(activity, crossAppLogin, false)
                    }
                    .setCancelable(false)
                    .show()
                return true
            }

            val dataString = intent.dataString
            if (dataString != null) {
                // The raw data string is parsed into a Url so it can be tested against each
                // matcher. any stops at the first match.
                val url = Url(dataString)
                if (DeeplinkParser.matchers.any { it.matches(url) }) {
                    val loginIntent = Intent(activity, IdentityActivity::class.java).apply {
                        data = intent.data
                        // REORDER_TO_FRONT brings an existing IdentityActivity forward instead of
                        // stacking a second copy. putExtras copies the original intent's extras
                        // along with its data.
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        putExtras(intent)
                    }
                    activity.startActivity(loginIntent)
                    return true
                }
            }
        }
        return false
    }

    override suspend fun launchDashboard(context: Context) {
        IdentitySDK.launch(
            context,
            action = OpenType.Launch,
            screenName = "Dashboard Page",
            section = IdentityCommonConfig.defaultSection()
        )
    }

    override fun getProfileId(): String? {
        return SharedIdentitySDK.currentProfile()?.id
    }

    override suspend fun syncUserProfile(profileId: String?) {
        try {
            // Only IdentitySDKException is caught and logged. Any other exception still reaches
            // the caller.
            IdentitySDK.syncProfile(profileId, "None", "None")
        } catch (e: IdentitySDKException) {
            Timber.e(e, "Exception during user profile sync")
        }
    }

    override suspend fun getMParticleId(): String {
        // The supplier yields null when MParticle has no instance or no current user. The numeric
        // id of the returned user is turned into a string.
        val user = awaitMParticleUser { MParticle.getInstance()?.Identity()?.currentUser }
        return user.id.toString()
    }

    override suspend fun signOut() {
        // ensureInitialized is called before signing out, so sign-out goes through the SDK's own
        // initialization check rather than relying on initialize having run.
        IdentitySDK.ensureInitialized()
        SharedIdentitySDK.signOut(
            currentScreenName = "Dashboard Page",
            currentSection = "Dashboard",
            previousScreenName = "Home Page",
            type = SignOutType.Manual
        )
    }
}
