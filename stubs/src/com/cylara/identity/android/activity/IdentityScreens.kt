// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.activity

import android.content.Context
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.SharedIdentitySDK
import com.cylara.identity.analytics.EventService
import com.cylara.identity.identityEventLogger
import com.cylara.identity.mparticle.params.SignOutType
import com.cylara.identity.ui.InitialComposeScreen
import com.cylara.identity.ui.config.IdentityUIConfig
import com.cylara.identity.ui.helpers.ComposeNavigationStateMachine
import com.cylara.identity.ui.providers.LocalIdentityContext
import com.cylara.identity.ui.providers.PlatformNavigation
import com.cylara.identity.ui.providers.toIdentityColor
import kotlinx.coroutines.launch

/*
 * The identity screens. Signing in takes the e-mail address of an account the identity server
 * holds and keeps the session on the device (see SharedIdentitySDK); the profile screen shows it
 * and signs out; a password-reset link can only be closed.
 */

/** Reports the view of the identity screen with the flow's event parameters. */
internal suspend fun setupUiEffect(activity: IdentityActivity, context: Context) {
    identityEventLogger()?.logEvent(
        "Identity Screen View",
        EventService.currentEventParams().toAttributes() + ("app" to context.packageName),
    )
}

/** Back closes the screen through [IdentityActivity.close], so the result is set. */
internal suspend fun setupListeners(activity: IdentityActivity) {
    activity.onBackPressedDispatcher.addCallback(activity) {
        activity.close(PlatformNavigation.CloseReason.BACK_BUTTON)
    }
}

@Composable
internal fun setupUiScreenContent(initialComposeScreen: InitialComposeScreen) {
    val identity = LocalIdentityContext.current
    val config = identity.uiConfig
    val navigation = identity.navigation
    val texts = StandInTexts.current()
    val background = Brush.verticalGradient(
        listOf(config.colors.background.toIdentityColor(), config.colors.backgroundGradient.toIdentityColor())
    )
    Column(
        Modifier
            .fillMaxSize()
            .background(background)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TextButton(
            onClick = { navigation.close(PlatformNavigation.CloseReason.CLOSE_BUTTON) },
            modifier = Modifier.align(Alignment.End),
        ) {
            Text(texts.close, color = config.colors.link.color.toIdentityColor())
        }
        when {
            identity.stateMachine.current == ComposeNavigationStateMachine.SUCCESS ->
                SuccessContent(initialComposeScreen, config, navigation, texts)
            initialComposeScreen is InitialComposeScreen.ManageProfile ->
                ManageProfileContent(config, navigation, texts)
            initialComposeScreen is InitialComposeScreen.CreateNewPassword ->
                Text(texts.passwordUnavailable, style = MaterialTheme.typography.bodyLarge)
            else ->
                SignInContent(initialComposeScreen, config, identity.stateMachine, texts)
        }
    }
}

@Composable
private fun ColumnScope.SignInContent(
    screen: InitialComposeScreen,
    config: IdentityUIConfig,
    stateMachine: ComposeNavigationStateMachine,
    texts: StandInTexts,
) {
    val strings = config.strings
    val title: String?
    val subtitle: String?
    val button: String?
    when (screen) {
        InitialComposeScreen.CompleteProfile -> {
            title = strings.completeProfileTitle
            subtitle = null
            button = strings.completeProfileButton
        }
        InitialComposeScreen.CreateProfileEmailOnly -> {
            title = strings.createProfileEmailOnlyTitle
            subtitle = strings.createProfileEmailOnlySubtitle
            button = strings.completeProfileEmailOnlyButton
        }
        else -> {
            title = strings.createProfileTitle
            subtitle = null
            button = strings.createProfileButton
        }
    }
    var email by rememberSaveable { mutableStateOf("") }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    Text(title ?: texts.signInTitle, style = MaterialTheme.typography.headlineSmall)
    subtitle?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
    strings.valueProps.forEach { Text("• $it", style = MaterialTheme.typography.bodyMedium) }
    OutlinedTextField(
        value = email,
        onValueChange = {
            email = it
            error = null
        },
        label = { Text(texts.email) },
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        modifier = Modifier.fillMaxWidth(),
    )
    Button(
        onClick = {
            scope.launch {
                error = try {
                    SharedIdentitySDK.signIn(email)?.let {
                        stateMachine.navigate(ComposeNavigationStateMachine.SUCCESS)
                        null
                    } ?: texts.unknownAccount
                } catch (e: IllegalArgumentException) {
                    texts.invalidEmail
                }
            }
        },
        enabled = email.isNotBlank(),
        colors = ButtonDefaults.buttonColors(
            containerColor = config.colors.button.enabled.toIdentityColor(),
            disabledContainerColor = config.colors.button.disabled.toIdentityColor(),
        ),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(button ?: texts.continueButton)
    }
}

@Composable
private fun SuccessContent(
    screen: InitialComposeScreen,
    config: IdentityUIConfig,
    navigation: PlatformNavigation,
    texts: StandInTexts,
) {
    val strings = config.strings
    val emailOnly = screen == InitialComposeScreen.CreateProfileEmailOnly
    val title = if (emailOnly) strings.createProfileEmailOnlySuccessTitle else strings.successTitle
    Text(title ?: texts.successTitle, style = MaterialTheme.typography.headlineSmall)
    if (emailOnly) {
        strings.createProfileEmailOnlySuccessSubtitle?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
    }
    SharedIdentitySDK.currentProfile()?.let {
        Text(String.format(texts.signedInAs, it.email), style = MaterialTheme.typography.bodyLarge)
    }
    Button(
        onClick = { navigation.close(PlatformNavigation.CloseReason.EXPLORE_BUTTON) },
        colors = ButtonDefaults.buttonColors(containerColor = config.colors.button.enabled.toIdentityColor()),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(strings.exploreButton ?: texts.exploreButton)
    }
}

@Composable
private fun ManageProfileContent(config: IdentityUIConfig, navigation: PlatformNavigation, texts: StandInTexts) {
    val scope = rememberCoroutineScope()
    SharedIdentitySDK.currentProfile()?.let {
        Text(String.format(texts.signedInAs, it.email), style = MaterialTheme.typography.bodyLarge)
    }
    Button(
        onClick = {
            scope.launch {
                SharedIdentitySDK.signOut(
                    currentScreenName = "Manage Profile",
                    currentSection = IdentityCommonConfig.defaultSection(),
                    previousScreenName = EventService.currentEventParams().location ?: "None",
                    type = SignOutType.Manual,
                )
                navigation.close(PlatformNavigation.CloseReason.AUTOMATIC)
            }
        },
        colors = ButtonDefaults.buttonColors(containerColor = config.colors.button.enabled.toIdentityColor()),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(texts.signOut)
    }
}

/** The SDK's own texts on these screens, in the SDK language. */
private class StandInTexts(
    val close: String,
    val signInTitle: String,
    val email: String,
    val invalidEmail: String,
    val unknownAccount: String,
    val continueButton: String,
    val successTitle: String,
    val exploreButton: String,
    val signedInAs: String,
    val signOut: String,
    val passwordUnavailable: String,
) {
    companion object {
        private val ENGLISH = StandInTexts(
            close = "Close",
            signInTitle = "Sign in or create a profile",
            email = "E-mail",
            invalidEmail = "Enter a valid e-mail address",
            unknownAccount = "There is no account with this e-mail address",
            continueButton = "Continue",
            successTitle = "You are signed in",
            exploreButton = "Explore",
            signedInAs = "Signed in as %s",
            signOut = "Sign out",
            passwordUnavailable = "A new password cannot be set here.",
        )

        private val SPANISH = StandInTexts(
            close = "Cerrar",
            signInTitle = "Inicia sesión o crea un perfil",
            email = "Correo electrónico",
            invalidEmail = "Escribe un correo electrónico válido",
            unknownAccount = "No hay ninguna cuenta con este correo electrónico",
            continueButton = "Continuar",
            successTitle = "Iniciaste sesión",
            exploreButton = "Explorar",
            signedInAs = "Sesión iniciada como %s",
            signOut = "Cerrar sesión",
            passwordUnavailable = "Aquí no se puede crear una contraseña nueva.",
        )

        fun current(): StandInTexts = if (IdentityCommonConfig.language.code == "es") SPANISH else ENGLISH
    }
}
