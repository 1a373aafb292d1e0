/*
 * Builds the shared identity UI for the activity. One-time setup runs in a launched effect, and
 * the app's string, boolean, color and image resources are gathered into an IdentityUIConfig. A
 * navigation state machine is kept across recreation with rememberSaveable. All of these, together
 * with the activity and the first screen, are handed to IdentityContextProvider, whose content
 * renders the screens.
 */
package com.cylara.identity.android.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.cylara.identity.IdentityMobileConfig
import com.cylara.identity.ensureIdentitySdkStarted
import com.cylara.identity.android.IdentitySDK
import com.cylara.identity.android.ext.identityColor
import com.cylara.identity.ui.InitialComposeScreen
import com.cylara.identity.ui.config.IdentityUIBooleans
import com.cylara.identity.ui.config.IdentityUIColors
import com.cylara.identity.ui.config.IdentityUIConfig
import com.cylara.identity.ui.config.IdentityUIImages
import com.cylara.identity.ui.config.IdentityUIStrings
import com.cylara.identity.ui.helpers.ComposeNavigationStateMachine
import com.cylara.identity.ui.providers.IdentityContextProvider
import com.nbcuni.telemundostations.puertorico.R

/* ************************************ COMPOSABLE ************************************ */
@Composable
@Suppress("LongMethod")
internal fun SetupUiContent(activity: IdentityActivity, initialComposeScreen: InitialComposeScreen) {
    val context = LocalContext.current

    // Keyed on Unit, so setupUiEffect starts once when the composable enters composition and is
    // not restarted on recomposition. It is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        setupUiEffect(activity, context)
    }

    /* ktlint-disable no-multi-spaces */
    val rsrc = context.resources
    // Each string resource that is empty becomes null. For example, an empty explore button
    // resource gives exploreButton = null rather than an empty label. valueProps keeps the
    // resource array as it is.
    val strings = IdentityUIStrings(
        successTitle = rsrc.getString(R.string.identity_success_title).ifEmpty { null },
        exploreButton = rsrc.getString(R.string.identity_explore_button).ifEmpty { null },
        whatsIncludedLink = rsrc.getString(R.string.identity_whats_included_link).ifEmpty { null },
        createProfileTitle = rsrc.getString(R.string.identity_create_profile_title).ifEmpty { null },
        createProfileButton = rsrc.getString(R.string.identity_create_profile_button).ifEmpty { null },
        completeProfileTitle = rsrc.getString(R.string.identity_complete_profile_title).ifEmpty { null },
        completeProfileButton = rsrc.getString(R.string.identity_complete_profile_button).ifEmpty { null },
        whatsIncludedCreateAccountButton = rsrc.getString(R.string.identity_whats_included_create_account_button).ifEmpty { null },
        thirdPartyButton = rsrc.getString(R.string.identity_third_party_button).ifEmpty { null },
        createProfileEmailOnlyTitle = rsrc.getString(R.string.identity_create_profile_email_only_title).ifEmpty { null },
        createProfileEmailOnlySubtitle = rsrc.getString(R.string.identity_create_profile_email_only_subtitle).ifEmpty { null },
        createProfileEmailOnlySuccessTitle = rsrc.getString(R.string.identity_create_profile_email_only_success_title).ifEmpty { null },
        createProfileEmailOnlySuccessSubtitle = rsrc.getString(R.string.identity_create_profile_email_only_success_subtitle).ifEmpty { null },
        completeProfileEmailOnlyTitle = rsrc.getString(R.string.identity_create_profile_title).ifEmpty { null },
        completeProfileEmailOnlyButton = rsrc.getString(R.string.identity_create_profile_with_email_button).ifEmpty { null },
        valueProps = rsrc.getStringArray(R.array.identity_value_props).toList(),
    )
    // The SDK is ensured started before each read of an IdentityMobileConfig value.
    ensureIdentitySdkStarted()
    val vendorLogo = IdentityMobileConfig.vendorLogo.value
    ensureIdentitySdkStarted()
    val fallbackProfilePicture = IdentityMobileConfig.fallbackProfilePicture.value
    // Value-prop images are given as three fixed names rather than loaded from resources here.
    val images = IdentityUIImages(
        vendorLogo = vendorLogo,
        fallbackProfilePicture = fallbackProfilePicture,
        valuePropsImages = listOf("identity_value_prop_1", "identity_value_prop_2", "identity_value_prop_3"),
    )
    // roundedButtons is true if either flag is set, so rounded off with pill on still gives
    // rounded buttons.
    val booleans = IdentityUIBooleans(
        alternateWhatsIncludedLinkPosition = rsrc.getBoolean(R.bool.identityAlternateWhatsIncludedLinkPosition),
        roundedButtons = rsrc.getBoolean(R.bool.identityRoundedButtons) || rsrc.getBoolean(R.bool.identityPillButtons),
        addUnderlinesToLinks = rsrc.getBoolean(R.bool.identityAddUnderlinesToLinks),
    )
    // Colors come from app resources through identityColor. Only the disabled button color is
    // fixed to white.
    val colors = IdentityUIColors(
        primary = rsrc.identityColor(R.color.identityColorPrimary),
        background = rsrc.identityColor(R.color.identityBackgroundGradientColorStart),
        backgroundGradient = rsrc.identityColor(R.color.identityBackgroundGradientColorEnd),
        button = IdentityUIColors.ButtonColors(
            enabled = rsrc.identityColor(R.color.identityButtonEnabled),
            disabled = "#ffffff",
        ),
        link = IdentityUIColors.ColorWithGradientOption(
            color = rsrc.identityColor(R.color.identityColorLink),
            gradient = rsrc.identityColor(R.color.identityColorLinkDark),
        ),
    )
    /* ktlint-enable no-multi-spaces */

    val uiConfig = IdentityUIConfig(
        strings = strings,
        images = images,
        booleans = booleans,
        colors = colors,
    )

    // Captured for the restore lambda, which rebuilds the state machine with it.
    val passkeyDataSource = IdentitySDK.passkeyDataSource
    // On first composition, init creates a new state machine. After recreation, the saver restores
    // it from what save() returned, so the navigation position survives configuration changes and
    // saved-state restoration.
    val savedStateHandler = rememberSaveable(
        saver = Saver<ComposeNavigationStateMachine, Any>(
            save = { it.save() },
            restore = { ComposeNavigationStateMachine.restore(it, passkeyDataSource) },
        ),
        init = { ComposeNavigationStateMachine() },
    )

    // The activity is passed twice because it implements both PlatformNavigation and
    // PlatformDependencies.
    IdentityContextProvider(uiConfig, activity, activity, savedStateHandler) {
        setupUiScreenContent(initialComposeScreen)
    }
}
