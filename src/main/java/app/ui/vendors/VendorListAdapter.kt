/*
 * Shows vendors in a RecyclerView and adds one footer row after the last vendor.
 * onCreateViewHolder looks up each needed child view by id and throws if any is missing.
 * onBindViewHolder uses the same row layout in two ways: it fills a vendor row with the name,
 * styling, consent switch and row click, or it hides those views and styles the footer text
 * instead. Switch changes go to selectionHandler and row taps go to detailsHandler. The inflater
 * is set when the adapter is attached, so attachment must come before any holder is created.
 */
package app.ui.vendors

import consent.sdk.internal.core.binding.VendorItemBinding
import consent.sdk.internal.core.common.utils.ButtonUtils
import consent.sdk.internal.core.ui.handler.VendorDetailsHandler
import consent.sdk.internal.core.ui.handler.VendorSelectionHandler
import consent.sdk.internal.core.ui.model.VendorItem
import consent.sdk.internal.core.ui.model.VendorsUiConfig
import consent.sdk.internal.core.ui.util.BannerTextUtils

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.nbcuni.telemundostations.puertorico.R
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration

import unnamed.ErrorReporter

/**
 * uiConfig gives the colors, text styles and switch texts used at bind time; oneTrustConfig may be
 * null and is only passed to the footer's font setup.
 */
class VendorListAdapter(
    private val uiConfig: VendorsUiConfig,
    private val oneTrustConfig: OTConfiguration?,
    private val selectionHandler: VendorSelectionHandler,
    private val detailsHandler: VendorDetailsHandler
) : ListAdapter<VendorItem, VendorListAdapter.VendorViewHolder>(VendorDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView and read in onCreateViewHolder; reading it before it is set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * The extra 1 is the footer: 3 vendors give 4 items, with positions 0 to 2 for vendors and 3
     * for the footer, and an empty list still gives 1 item, the footer alone.
     */
    override fun getItemCount(): Int = currentList.size + 1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        inflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        // At the footer position this is null, because that index is one past the end of
        // currentList.
        val vendor = currentList.getOrNull(position)
        // The last row is the "powered by" footer
        val isFooter = position == itemCount - 1
        // Both kinds of row set their visibility on every bind because holders are reused: a
        // holder that last showed the footer must show its vendor views again.
        with(holder) {
            binding.rowLayout.isVisible = !isFooter
            binding.divider.isVisible = !isFooter
            binding.switchButton.isVisible = !isFooter
            binding.legitSwitch.isVisible = !isFooter
            binding.poweredByLogo.isVisible = isFooter

            if (!isFooter && vendor != null) {
                binding.vendorName.text = vendor.name
                binding.vendorName.labelFor = R.id.switchButton
                binding.legitSwitch.isVisible = false
                binding.rowLayout.setOnClickListener(null)
                binding.rowLayout.setOnClickListener {
                    detailsHandler(vendor)
                }
                BannerTextUtils.applyTextStyle(binding.vendorName, uiConfig.nameStyle)
                ButtonUtils.tint(binding.showMoreIcon, uiConfig.tintColor)
                ButtonUtils.setDividerColor(binding.divider, uiConfig.dividerColor)
                // The old listener is removed before isChecked is set below, so restoring a
                // recycled switch to the stored state is not reported to selectionHandler as a
                // change.
                binding.switchButton.setOnCheckedChangeListener(null)
                // Consent state by ordinal: 0 granted, 1 denied, 2 no toggle shown
                when (vendor.consent.ordinal) {
                    0 -> {
                        binding.switchButton.isChecked = true
                        // updateSwitchState sets the switch's accessibility description to match
                        // the checked state just set.
                        updateSwitchState(true)
                    }
                    1 -> {
                        binding.switchButton.isChecked = false
                        updateSwitchState(false)
                    }
                    2 -> binding.switchButton.isVisible = false
                }
                // This is attached only after the state is set, so only later toggles by the user
                // call selectionHandler with this vendor and the new value.
                binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
                    selectionHandler(vendor, isChecked)
                }
                binding.switchButton.contentDescription = uiConfig.switchContentDescription
            } else {
                // This also runs for a non-footer position whose vendor is null; the footer text
                // is styled only when textStyle is present and enabled.
                val textStyle = uiConfig.textStyle
                if (textStyle != null && textStyle.enabled) {
                    val textConfig = textStyle.textConfig
                    val textFontConfig = textConfig.fontConfig
                    // Color.parseColor throws IllegalArgumentException if colorHex is not a color
                    // string such as #RRGGBB.
                    binding.poweredByLogo.setTextColor(Color.parseColor(textConfig.colorHex))
                    BannerTextUtils.setFontFamily(binding.poweredByLogo, textFontConfig.fontFamily)
                    BannerTextUtils.applyFontConfig(
                        binding.poweredByLogo,
                        textFontConfig,
                        oneTrustConfig
                    )
                } else {
                    binding.poweredByLogo.isVisible = false
                }
            }
        }
    }

    /**
     * Children are looked up in a fixed order, and missingId is set to each id just before it is
     * checked, so the error names the first view that is missing; for example, if show_more is
     * absent, missingId still holds R.id.show_more when the chain stops.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        val view = inflater.inflate(R.layout.ot_vendors_list_item, parent, false)

        // Id of the view checked last, reported when it is missing
        var missingId = R.id.legit_int_switchButton
        val legitSwitch = view.findViewById<SwitchCompat>(R.id.legit_int_switchButton)
        if (legitSwitch != null) {
            missingId = R.id.show_more
            val showMore = view.findViewById<ImageView>(R.id.show_more)
            if (showMore != null) {
                missingId = R.id.switchButton
                val switchButton = view.findViewById<SwitchCompat>(R.id.switchButton)
                if (switchButton != null) {
                    missingId = R.id.vendor_name
                    val vendorName = view.findViewById<TextView>(R.id.vendor_name)
                    if (vendorName != null) {
                        missingId = R.id.vendors_privacy_notice
                        val privacyNotice = view.findViewById<TextView>(R.id.vendors_privacy_notice)
                        if (privacyNotice != null) {
                            missingId = R.id.view3
                            val divider = view.findViewById<View>(R.id.view3)
                            if (divider != null) {
                                missingId = R.id.view_powered_by_logo
                                val poweredByLogo = view.findViewById<TextView>(R.id.view_powered_by_logo)
                                if (poweredByLogo != null) {
                                    missingId = R.id.vl_items
                                    val rowLayout = view.findViewById<RelativeLayout>(R.id.vl_items)
                                    if (rowLayout != null) {
                                        // The cast needs the inflated root to be a RelativeLayout;
                                        // any other root throws ClassCastException instead of the
                                        // missing-view error.
                                        val binding = VendorItemBinding(view as RelativeLayout, legitSwitch,
                                            showMore, switchButton, vendorName, divider,
                                            poweredByLogo, rowLayout)
                                        return VendorViewHolder(
                                            binding,
                                            uiConfig,
                                            oneTrustConfig,
                                            selectionHandler,
                                            detailsHandler
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only when a lookup returned null; the failure is reported and then the same
        // message is thrown, so no holder is returned with an incomplete binding.
        ErrorReporter.report(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
        throw IllegalStateException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Holds one row's binding along with the config and handlers; the adapter's bind code uses
     * binding and updateSwitchState through with(holder).
     */
    class VendorViewHolder(
        val binding: VendorItemBinding,
        val uiConfig: VendorsUiConfig,
        val oneTrustConfig: OTConfiguration?,
        val selectionHandler: VendorSelectionHandler,
        val detailsHandler: VendorDetailsHandler
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * isEnabled is the checked state chosen from the consent ordinal, not the view's enabled
         * flag; it selects switchOnText or switchOffText, which is passed with switchLabel to
         * ButtonUtils.setSwitchDescription.
         */
        fun updateSwitchState(isEnabled: Boolean) {
            val switchButton = binding.switchButton
            val stateText = if (isEnabled) uiConfig.switchOnText else uiConfig.switchOffText
            ButtonUtils.setSwitchDescription(switchButton, uiConfig.switchLabel, stateText)
        }
        companion object {
            const val DEFAULT_STATE = 0
        }
    }
}
