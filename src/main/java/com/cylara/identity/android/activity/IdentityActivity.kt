/*
 * Runs the identity flow inside one activity. onCreate checks that the mParticle and LaunchDarkly
 * clients exist, then picks a first screen from a deep link or from the flow in the launch
 * arguments. It then sets up the Compose content, listeners, event params and an entry animation.
 * After that the activity serves the shared UI as navigation and platform dependency provider, and
 * builds social and passkey handlers on its lifecycle scope. A refused start leaves through
 * finishWithError; a normal end leaves through close, whose result depends on the authentication
 * state at that moment, and both put an IdentityResult under the IDENTITY_RESULT extra.
 */
package com.cylara.identity.android.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.IntentCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.launchdarkly.sdk.android.LaunchDarklyException
import com.mparticle.MParticle
import com.cylara.identity.IdentityApiConfig
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.IdentityScope
import com.cylara.identity.SharedIdentitySDK
import com.cylara.identity.koinInstance
import com.cylara.identity.analytics.EventService
import com.cylara.identity.android.analytics.IdentityHandler
import com.cylara.identity.android.auth.google.GoogleAuthLauncher
import com.cylara.identity.android.auth.google.GoogleAuthenticationHandler
import com.cylara.identity.android.auth.google.createGoogleAuthLauncher
import com.cylara.identity.android.auth.passkey.createCreatePasskeyHandler
import com.cylara.identity.android.auth.passkey.createPasskeyAuthenticationHandler
import com.cylara.identity.android.integration.CloseOrigin
import com.cylara.identity.android.integration.IdentityArgs
import com.cylara.identity.android.integration.IdentityResult
import com.cylara.identity.android.viewmodel.PasswordCredentialManagerViewModel
import com.cylara.identity.configuration.RemoteConfigDataSource
import com.cylara.identity.coordinators.AuthenticationState
import com.cylara.identity.deeplink.Deeplink
import com.cylara.identity.deeplink.DeeplinkParser
import com.cylara.identity.model.IdentityFlow
import com.cylara.identity.passkey.PasskeyHandler
import com.cylara.identity.social.SocialAuthenticationHandler
import com.cylara.identity.ui.InitialComposeScreen
import com.cylara.identity.ui.providers.PlatformDependencies
import com.cylara.identity.ui.providers.PlatformNavigation
import com.cylara.identity.viewmodels.CreatePasskeyViewModel
import com.cylara.identity.viewmodels.PasskeyAuthenticationViewModel
import com.cylara.identity.viewmodels.base.AlternativeAuthenticationViewModel
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/**
 * Single activity used for the whole identity flow.
 *
 * The activity hosts the identity UI, provides the navigation and the platform dependencies,
 * and returns an [IdentityResult] to the caller.
 */
class IdentityActivity : AppCompatActivity(), IdentityScope, PlatformNavigation, PlatformDependencies {
    /**
     * Obtained from the activity's ViewModel store, so the same instance survives configuration
     * changes. Its state flow feeds AccountSavedCollector.
     */
    private val passwordCredentialManagerViewModel: PasswordCredentialManagerViewModel by viewModels()
    /**
     * Resolved from the Koin identity scope on first use and guarded by a lock. onCreate reads it
     * for the feature switches and the value-prop images.
     */
    private val remoteConfigDataSource: RemoteConfigDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getIdentityScope().get<RemoteConfigDataSource>()
    }
    /**
     * Assigned in onCreate only when a first screen was chosen. createGoogleAuthHandler reads it,
     * so calling that before the assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var googleAuthLauncher: GoogleAuthLauncher
    /**
     * Starts as AUTOMATIC and is overwritten with the origin given to setActivityResult each time
     * close runs.
     */
    private var closeOrigin: CloseOrigin = CloseOrigin.AUTOMATIC

    /**
     * Read lazily from the launching intent. The intent must carry a parcelable IdentityArgs under
     * IDENTITY_ARGS, otherwise the non-null assertion throws on first access.
     */
    private val identityArgs: IdentityArgs by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            "IDENTITY_ARGS",
            IdentityArgs::class.java
        )!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so resources already carry the SDK language when anything is
        // inflated.
        applyLocale(resources)

        // The identity flow needs mParticle and LaunchDarkly to be set up.
        val dependencyError = if (MParticle.getInstance() == null) {
            // MParticle is checked first, and the LaunchDarkly client is only requested when
            // mParticle exists. A LaunchDarklyException from that call becomes the error type, so
            // at most one error is reported.
            IdentityResult.Error.ErrorType.MParticleNotConfigured
        } else {
            try {
                IdentityHandler.LDIdentity.client()
                null
            } catch (e: LaunchDarklyException) {
                IdentityResult.Error.ErrorType.LaunchDarklyNotConfigured
            }
        }
        // super.onCreate still runs before finishing, because an activity that returns from
        // onCreate without calling it fails. Nothing after this block runs on the error path.
        dependencyError?.let {
            super.onCreate(savedInstanceState)
            finishWithError(it)
            return
        }

        // Placed after the dependency check, so a refused start neither touches the shared
        // language code nor reads identityArgs.
        IdentityApiConfig.instance.languageCode.value = identityArgs.language.code

        // Installed ahead of super.onCreate, as AppCompat expects, so inflated widgets get their
        // AppCompat versions.
        delegate.installViewFactory()

        super.onCreate(savedInstanceState)

        // A CreateNewPassword deep link wins. Any other parsed link yields null from the run
        // block, so the elvis falls through to the flow choice, the same as when no link is
        // present.
        val initialComposeScreen = DeeplinkParser.parse(intent?.dataString).takeIf {
            it != Deeplink.None
        }?.run {
            when (this) {
                is Deeplink.CreateNewPassword -> InitialComposeScreen.CreateNewPassword(deepLink = this.deepLink, token = this.token)
                else -> null
            }
        } ?: run {
            // Example: MANAGE_PROFILE with the remote switch on and a signed-in user starts on
            // ManageProfile. With the switch on but signed out, error throws
            // IllegalStateException. With the switch off, the activity finishes with
            // ManageProfileDisabled and the screen stays null. Flows not listed fall to
            // CreateProfileOptions.
            when (identityArgs.flow) {
                IdentityFlow.MANAGE_PROFILE -> {
                    if (remoteConfigDataSource.isManageProfileEnabled()) {
                        if (SharedIdentitySDK.isAuthenticated()) {
                            InitialComposeScreen.ManageProfile
                        } else {
                            error("User is not authenticated")
                        }
                    } else {
                        finishWithError(IdentityResult.Error.ErrorType.ManageProfileDisabled)
                        null
                    }
                }

                IdentityFlow.COMPLETE_PROFILE -> {
                    InitialComposeScreen.CompleteProfile
                }

                IdentityFlow.LOGIN -> {
                    InitialComposeScreen.Login
                }

                IdentityFlow.CREATE_PROFILE_EMAIL_ONLY -> {
                    // Same remote gating as manage profile, but without an authentication check.
                    if (remoteConfigDataSource.isCreateProfileEmailOnlyEnabled()) {
                        InitialComposeScreen.CreateProfileEmailOnly
                    } else {
                        finishWithError(IdentityResult.Error.ErrorType.CreateProfileEmailOnlyDisabled)
                        null
                    }
                }

                else -> {
                    InitialComposeScreen.CreateProfileOptions
                }
            }
        }

        // With a null screen, no launcher or Compose content is created, while the code below
        // still runs.
        initialComposeScreen?.let { screen ->
            googleAuthLauncher = createGoogleAuthLauncher()
            ComposeView(this).also { composeView ->
                composeView.setContent {
                    // The activity is passed so the composable can use it as both navigation and
                    // platform dependencies.
                    SetupUiContent(this, screen)
                }
                setContentView(composeView)
            }
        }

        // Both collectors run on lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            setupListeners(this@IdentityActivity)
        }
        lifecycleScope.launch {
            passwordCredentialManagerViewModel.state.collect(AccountSavedCollector(this@IdentityActivity))
        }

        // Set the event params used by this flow.
        EventService.pendingEventParams.value = EventService.currentEventParams().copy(
            location = identityArgs.location,
            referringZone = identityArgs.referringZone,
            openType = identityArgs.openType.openTypeEventName,
            zone = identityArgs.referringZone,
        )

        // Animate up from bottom.
        with(window.decorView.findViewById<View>(android.R.id.content)!!) {
            // Starts the content one display height below its place, then animates it back to 0
            // over 400 ms with deceleration. For example, on a 2400 px tall display it starts at
            // 2400 px.
            translationY = resources.displayMetrics.heightPixels.toFloat()

            animate()
                .setStartDelay(0)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(400)
                .withStartAction { }
                .withEndAction { }
                .start()
        }

        // Remote config value props images
        remoteConfigDataSource.valuePropsRows().takeIf { it.isNotEmpty() }?.forEach { row ->
            val imageRequest = ImageRequest.Builder(baseContext)
                .data(row.image.url).build()
            // Enqueues each value-prop image in the shared image loader, so it is fetched ahead of
            // the screens that show it. The results are not awaited.
            SingletonImageLoader.get(this).enqueue(imageRequest)
        }
    }

    /**
     * Sets the result and animates the content down before the activity finishes.
     */
    override fun close(reason: PlatformNavigation.CloseReason) {
        // One-to-one mapping from the shared close reason to the result's close origin.
        val origin: CloseOrigin = when (reason) {
            PlatformNavigation.CloseReason.AUTOMATIC -> CloseOrigin.AUTOMATIC
            PlatformNavigation.CloseReason.BACK_BUTTON -> CloseOrigin.BACK_BUTTON
            PlatformNavigation.CloseReason.CLOSE_BUTTON -> CloseOrigin.CLOSE_BUTTON
            PlatformNavigation.CloseReason.EXPLORE_BUTTON -> CloseOrigin.EXPLORE_BUTTON
        }

        // The result is set before the slide-down starts, so it is already in place when finish
        // runs.
        setActivityResult(this, origin)

        // Moves the content down by the display height over 400 ms. finish is called only from the
        // end action, so the activity stays open until the animation ends.
        val view = window.decorView.findViewById<View>(android.R.id.content)!!
        val destinationY = view.resources.displayMetrics.heightPixels.toFloat()

        // Close and animate down to bottom.
        view.animate()
            .translationY(destinationY)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(400)
            .withStartAction { }
            .withEndAction { finish() }
    }

    /**
     * Opens [url] in a Custom Tab.
     */
    override fun openCustomTab(url: String) {
        // Shows the page title, hides the share action and swaps in the back-button drawable as
        // the close icon. If the drawable or its bitmap is null, the default close icon stays.
        val customTabsIntentBuilder = CustomTabsIntent.Builder()

        with(customTabsIntentBuilder) {
            setShowTitle(true)
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)

            AppCompatResources.getDrawable(this@IdentityActivity, R.drawable.identity_back_button_custom_tabs)?.let { drawable ->
                drawable.toBitmapOrNull()?.let { setCloseButtonIcon(it) }
            }
        }

        customTabsIntentBuilder.build()
            .launchUrl(this@IdentityActivity, Uri.parse(url))
    }

    override fun getIdentityScope(): Scope {
        // getOrCreateScope with a fixed id returns the same scope on every call while that scope
        // is open, so every caller shares one identity scope.
        return koinInstance().getOrCreateScope("identityScope", StringQualifier("identityScope"))
    }

    override fun createGoogleAuthHandler(viewModel: AlternativeAuthenticationViewModel): SocialAuthenticationHandler {
        // Uses the launcher created in onCreate; see googleAuthLauncher for the ordering rule.
        return GoogleAuthenticationHandler(this, viewModel, lifecycleScope, googleAuthLauncher)
    }

    override fun createAlternativeAuthHandler(viewModel: AlternativeAuthenticationViewModel): SocialAuthenticationHandler {
        // The returned handler, when invoked, starts authentication on the view model with this
        // activity as the argument.
        return SocialAuthenticationHandler { viewModel.startAuthentication(this) }
    }

    override fun createPasskeyHandler(viewModel: CreatePasskeyViewModel): PasskeyHandler {
        // Both passkey handlers run their work on lifecycleScope, so that work stops when the
        // activity is destroyed.
        return createCreatePasskeyHandler(context = this, viewModel = viewModel, scope = lifecycleScope)
    }

    override fun createPasskeyAuthHandler(viewModel: PasskeyAuthenticationViewModel): PasskeyHandler {
        return createPasskeyAuthenticationHandler(context = this, viewModel = viewModel, scope = lifecycleScope)
    }

    private fun finishWithError(errorType: IdentityResult.Error.ErrorType) {
        // Uses the same IDENTITY_RESULT key as setActivityResult, so callers read one extra for
        // both errors and normal results.
        val identityResult = IdentityResult.Error(errorType)

        val resultIntent = Intent().apply {
            putExtra("IDENTITY_RESULT", identityResult)
        }
        setResult(RESULT_CANCELED, resultIntent)

        finish()
    }

    companion object {
        /**
         * Same value as Activity.RESULT_CANCELED.
         */
        private const val RESULT_CANCELED = 0

        /** Applies the SDK language to [resources] when it differs from the current one. */
        private fun applyLocale(resources: Resources) {
            // Compares language codes only. An SDK code of "es" on a configuration in "en"
            // rewrites the configuration, while "es" against "es" returns early.
            if (IdentityCommonConfig.language.code == resources.configuration.locale.language) {
                return
            }
            val config = Configuration(resources.configuration)
            config.setLocale(Locale(IdentityCommonConfig.language.code))
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        /**
         * Creates the result from the current authentication state and sets it to the activity
         * via [Activity.setResult].
         */
        private fun setActivityResult(activity: IdentityActivity, closeOrigin: CloseOrigin) {
            // Read once when close runs, so a sign-in that completes later is not reflected in
            // this result.
            val authenticationState = SharedIdentitySDK.authenticationState.value

            if (closeOrigin != activity.closeOrigin) {
                activity.closeOrigin = closeOrigin
            }

            // Create as pair to set result wrapper and related resultCode as one unit.
            val (result, resultCode) = if (authenticationState is AuthenticationState.Authenticated) {
                val profile = authenticationState.profile
                // An Authenticated state gives RESULT_OK, carrying the profile's ids, email,
                // master flag and the close origin. Any other state gives Unauthenticated with
                // RESULT_CANCELED.
                val result = IdentityResult.Authenticated(
                    userId = profile.userId,
                    email = profile.email,
                    signedId = profile.signedId,
                    isMasterProfile = profile.isMasterProfile,
                    closeOrigin = closeOrigin,
                )

                val resultCode = Activity.RESULT_OK

                Pair(result, resultCode)
            } else {
                val result = IdentityResult.Unauthenticated

                val resultCode = RESULT_CANCELED

                Pair(result, resultCode)
            }

            val resultIntent = Intent().apply {
                putExtra("IDENTITY_RESULT", result)
            }

            activity.setResult(resultCode, resultIntent)
        }
    }
}
