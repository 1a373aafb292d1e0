// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.ui.model

/** One vendor row: the vendor's name and consent state. */
data class VendorItem(val name: String, val consent: Consent) {

    /** In this order: given, withdrawn, no switch shown, always on. */
    enum class Consent { GRANTED, DENIED, NOT_APPLICABLE, ALWAYS_ACTIVE }
}
