// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.ui.util

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import consent.sdk.internal.core.ui.model.VendorsUiConfig

object BannerTextUtils {

    /** Applies color and font of an enabled style; a null or disabled style changes nothing. */
    @JvmStatic
    fun applyTextStyle(view: TextView, style: VendorsUiConfig.TextStyle?) {
        if (style == null || !style.enabled) {
            return
        }
        view.setTextColor(Color.parseColor(style.textConfig.colorHex))
        setFontFamily(view, style.textConfig.fontConfig.fontFamily)
        applyFontConfig(view, style.textConfig.fontConfig, null)
    }

    /** Switches to the named family, keeping the view's style; null or empty changes nothing. */
    @JvmStatic
    fun setFontFamily(view: TextView, fontFamily: String?) {
        if (!fontFamily.isNullOrEmpty()) {
            view.typeface = Typeface.create(fontFamily, view.typeface?.style ?: Typeface.NORMAL)
        }
    }

    /**
     * Sets the size, then the typeface: the one registered in otConfiguration under typefaceKey
     * if any, otherwise the family in the given style (-1 keeps the view's style).
     */
    @JvmStatic
    fun applyFontConfig(view: TextView, fontConfig: VendorsUiConfig.FontConfig, otConfiguration: OTConfiguration?) {
        fontConfig.fontSize?.toFloatOrNull()?.let { view.textSize = it }
        val registered = fontConfig.typefaceKey?.takeIf { it.isNotEmpty() }
            ?.let { otConfiguration?.getOtTypeFaceMap(it) }
        if (registered != null) {
            view.typeface = registered
            return
        }
        val style = if (fontConfig.fontStyle == -1) view.typeface?.style ?: Typeface.NORMAL else fontConfig.fontStyle
        view.typeface = if (!fontConfig.fontFamily.isNullOrEmpty()) {
            Typeface.create(fontConfig.fontFamily, style)
        } else {
            Typeface.create(view.typeface, style)
        }
    }
}
