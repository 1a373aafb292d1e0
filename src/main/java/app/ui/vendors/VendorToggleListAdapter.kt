/*
 * Shows vendors with a footer row added after the last vendor. The showToggle flag can hide the
 * consent switch on every row, and a fourth consent state shows the switch checked, disabled and
 * dimmed. Holders come from VendorToggleBinding.inflate using the inflater captured at attachment,
 * so the adapter must be attached before holders are created. Row taps go to linkHandler and
 * switch changes go to selectionHandler.
 */
package app.ui.vendors

import consent.sdk.internal.core.binding.VendorToggleBinding
import consent.sdk.internal.core.common.utils.ButtonUtils
import consent.sdk.internal.core.ui.handler.VendorLinkHandler
import consent.sdk.internal.core.ui.handler.VendorToggleHandler
import consent.sdk.internal.core.ui.model.VendorItem
import consent.sdk.internal.core.ui.model.VendorsUiConfig
import consent.sdk.internal.core.ui.util.BannerTextUtils

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.nbcuni.telemundostations.puertorico.R
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration

class VendorToggleListAdapter(
    private val uiConfig: VendorsUiConfig,
    private val oneTrustConfig: OTConfiguration?,
    private val showToggle: Boolean,
    private val selectionHandler: VendorToggleHandler,
    private val linkHandler: VendorLinkHandler
) : ListAdapter<VendorItem, VendorToggleListAdapter.VendorToggleViewHolder>(VendorDiffCallback()) {

    private lateinit var inflater: LayoutInflater

    /**
     * super.getItemCount() is the size of the submitted list, and the extra 1 is the footer, so an
     * empty list still shows one row.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        inflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onBindViewHolder(holder: VendorToggleViewHolder, position: Int) {
        val vendor = currentList.getOrNull(position)
        // The last row is the "powered by" footer
        val isFooter = position == itemCount - 1
        with(holder) {
            binding.rowLayout.isVisible = !isFooter
            binding.divider.isVisible = !isFooter
            // When showToggle is false, the switch stays hidden on every vendor row; when it is
            // true, consent ordinal 2 below can still hide it.
            binding.switchButton.isVisible = !isFooter && showToggle
            binding.poweredByLogo.isVisible = isFooter
            if (!isFooter && vendor != null) {
                binding.showMoreIcon.isVisible = true
                binding.vendorName.text = vendor.name
                binding.vendorName.labelFor = R.id.switchButton
                binding.rowLayout.setOnClickListener(null)
                binding.rowLayout.setOnClickListener {
                    linkHandler(vendor)
                }
                BannerTextUtils.applyTextStyle(binding.vendorName, uiConfig.nameStyle)
                ButtonUtils.tint(binding.showMoreIcon, uiConfig.tintColor)
                ButtonUtils.setDividerColor(binding.divider, uiConfig.dividerColor)
                // The listener is cleared first so that the isChecked writes below are not passed
                // to selectionHandler.
                binding.switchButton.setOnCheckedChangeListener(null)
                // Enabled and alpha are restored on every bind because ordinal 3 disables and dims
                // the switch, and a reused holder would otherwise keep that look for a vendor in
                // another state.
                binding.switchButton.isEnabled = true
                binding.switchButton.alpha = 1f
                // Consent state by ordinal: 0 granted, 1 denied, 2 no toggle shown, 3 always active
                when (vendor.consent.ordinal) {
                    0 -> {
                        binding.switchButton.isChecked = true
                        updateSwitchState(true)
                    }
                    1 -> {
                        binding.switchButton.isChecked = false
                        updateSwitchState(false)
                    }
                    2 -> binding.switchButton.isVisible = false
                    3 -> {
                        binding.switchButton.isChecked = true
                        updateSwitchState(true)
                        // A disabled switch cannot be toggled, so this state stays on; alpha 0.5
                        // shows it dimmed.
                        binding.switchButton.isEnabled = false
                        binding.switchButton.alpha = 0.5f
                    }
                }
                // This is added after the state is set, so only the user's own toggles reach
                // selectionHandler with this vendor and the new checked value.
                binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
                    selectionHandler(vendor, isChecked)
                }
                binding.switchButton.contentDescription = uiConfig.switchContentDescription
            } else {
                // This is the footer branch: color, font family and font config come from
                // textStyle.textConfig, and a null or disabled textStyle hides the footer text.
                val textStyle = uiConfig.textStyle
                if (textStyle != null && textStyle.enabled) {
                    val textConfig = textStyle.textConfig
                    val textFontConfig = textConfig.fontConfig
                    // Color.parseColor throws IllegalArgumentException if colorHex is not a valid
                    // color string.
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
     * viewType is not used because vendor rows and the footer share one layout; each holder gets
     * the adapter's config, showToggle and handlers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorToggleViewHolder =
        VendorToggleViewHolder(
            VendorToggleBinding.inflate(inflater, parent),
            uiConfig,
            oneTrustConfig,
            showToggle,
            selectionHandler,
            linkHandler
        )

    class VendorToggleViewHolder(
        val binding: VendorToggleBinding,
        val uiConfig: VendorsUiConfig,
        val oneTrustConfig: OTConfiguration?,
        val showToggle: Boolean,
        val selectionHandler: VendorToggleHandler,
        val linkHandler: VendorLinkHandler
    ) : RecyclerView.ViewHolder(binding.root) {
        // isEnabled means the checked state, and it selects switchOnText or switchOffText for the
        // description set through ButtonUtils.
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
