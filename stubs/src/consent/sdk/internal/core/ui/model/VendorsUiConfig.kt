// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.ui.model

/** Look of the vendor lists. Colors are "#RRGGBB" text; null keeps the view's own. */
class VendorsUiConfig(
    val nameStyle: TextStyle?,
    val textStyle: TextStyle?,
    val tintColor: String?,
    val dividerColor: String?,
    val switchLabel: String,
    val switchOnText: String,
    val switchOffText: String,
    val switchContentDescription: String?,
) {
    /** A text style that applies only when enabled. */
    class TextStyle(val enabled: Boolean, val textConfig: TextConfig)

    class TextConfig(val colorHex: String, val fontConfig: FontConfig)

    /** fontStyle is a Typeface style (-1 keeps the view's); fontSize is in sp, as text. */
    class FontConfig(
        val fontFamily: String?,
        val typefaceKey: String?,
        val fontStyle: Int,
        val fontSize: String?,
    )
}
