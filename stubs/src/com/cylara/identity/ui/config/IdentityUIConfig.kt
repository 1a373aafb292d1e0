// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.config

/** The host app's look for the identity screens. */
data class IdentityUIConfig(
    val strings: IdentityUIStrings,
    val images: IdentityUIImages,
    val booleans: IdentityUIBooleans,
    val colors: IdentityUIColors,
)

/** The host app's texts; a null text keeps the SDK's own. */
data class IdentityUIStrings(
    val successTitle: String? = null,
    val exploreButton: String? = null,
    val whatsIncludedLink: String? = null,
    val createProfileTitle: String? = null,
    val createProfileButton: String? = null,
    val completeProfileTitle: String? = null,
    val completeProfileButton: String? = null,
    val whatsIncludedCreateAccountButton: String? = null,
    val thirdPartyButton: String? = null,
    val createProfileEmailOnlyTitle: String? = null,
    val createProfileEmailOnlySubtitle: String? = null,
    val createProfileEmailOnlySuccessTitle: String? = null,
    val createProfileEmailOnlySuccessSubtitle: String? = null,
    val completeProfileEmailOnlyTitle: String? = null,
    val completeProfileEmailOnlyButton: String? = null,
    val valueProps: List<String> = emptyList(),
)

/** Image URLs and the names of the host app's value-prop drawables. */
data class IdentityUIImages(
    val vendorLogo: String?,
    val fallbackProfilePicture: String?,
    val valuePropsImages: List<String>,
)

data class IdentityUIBooleans(
    val alternateWhatsIncludedLinkPosition: Boolean,
    val roundedButtons: Boolean,
    val addUnderlinesToLinks: Boolean,
)

/** Colours as "#RRGGBB". */
data class IdentityUIColors(
    val primary: String,
    val background: String,
    val backgroundGradient: String,
    val button: ButtonColors,
    val link: ColorWithGradientOption,
) {
    data class ButtonColors(val enabled: String, val disabled: String)

    data class ColorWithGradientOption(val color: String, val gradient: String)
}
