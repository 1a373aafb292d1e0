// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.providers

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.cylara.identity.ui.config.IdentityUIConfig
import com.cylara.identity.ui.helpers.ComposeNavigationStateMachine

/** What the identity screens read from their host. */
class IdentityContext(
    val uiConfig: IdentityUIConfig,
    val navigation: PlatformNavigation,
    val dependencies: PlatformDependencies,
    val stateMachine: ComposeNavigationStateMachine,
)

val LocalIdentityContext = staticCompositionLocalOf<IdentityContext> {
    error("Identity screens need an IdentityContextProvider")
}

/** "#RRGGBB" as a colour. */
fun String.toIdentityColor(): Color = Color(android.graphics.Color.parseColor(this))

/** Gives [content] the host's config, navigation, platform parts and navigation state, in its colours. */
@Composable
fun IdentityContextProvider(
    uiConfig: IdentityUIConfig,
    navigation: PlatformNavigation,
    dependencies: PlatformDependencies,
    stateMachine: ComposeNavigationStateMachine,
    content: @Composable () -> Unit,
) {
    val colors = lightColorScheme(
        primary = uiConfig.colors.primary.toIdentityColor(),
        background = uiConfig.colors.background.toIdentityColor(),
    )
    CompositionLocalProvider(
        LocalIdentityContext provides IdentityContext(uiConfig, navigation, dependencies, stateMachine)
    ) {
        MaterialTheme(colorScheme = colors, content = content)
    }
}
