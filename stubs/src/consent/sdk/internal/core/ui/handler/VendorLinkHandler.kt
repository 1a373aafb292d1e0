// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.ui.handler

import consent.sdk.internal.core.ui.model.VendorItem

/** Opens the link of a vendor. */
fun interface VendorLinkHandler {
    operator fun invoke(vendor: VendorItem)
}
