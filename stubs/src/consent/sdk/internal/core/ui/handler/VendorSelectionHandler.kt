// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.ui.handler

import consent.sdk.internal.core.ui.model.VendorItem

/** Told when the user switches a vendor's consent. */
fun interface VendorSelectionHandler {
    operator fun invoke(vendor: VendorItem, isChecked: Boolean)
}
